/*
 * Answers every remote collection adapter request with a new HourlyRemoteViewsFactory made from
 * this service and the request's intent.
 */
package com.peldario.app.ui.widgets.items;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.HourlyRemoteViewsFactory;

public class WidgetHourlyService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HourlyRemoteViewsFactory(this, intent);
    }
}
