/*
 * Hands every remote collection adapter request a new DailyRemoteViewsFactory built from this
 * service and that request's intent.
 */
package com.peldario.app.ui.widgets.items;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.DailyRemoteViewsFactory;

public class WidgetDailyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DailyRemoteViewsFactory(this, intent);
    }
}
