/*
 * On each screen-on or user-present broadcast, starts the news service unless it is already
 * running. It also starts a data update when more than a minute has passed since the previous such
 * broadcast.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.service.services.GetDataNewsService;
import com.peldario.app.service.services.UpdateDataService;

import com.blankj.utilcode.util.ServiceUtils;

import unnamed.ErrorLogger;
import unnamed.GooglePlayChecker;
import unnamed.PrefsManager;
import unnamed.WelcomeHelper;

public class ScreenStateReceiver extends BroadcastReceiver {

  public void updateLastScreenOn(Context context) {
    long lastScreenOnTime = PrefsManager.getInstance().getLong("last_time_screen_on", 0);

    // The time is stored before the comparison, so each gap is measured from the previous event.
    // With the default of 0 the first event always starts an update, while events 30 s apart never
    // do.
    PrefsManager.getInstance().putLong("last_time_screen_on", System.currentTimeMillis());

    if (System.currentTimeMillis() - lastScreenOnTime > 60 * 1000) {
      ErrorLogger.log("LAST_TIME_SCREEN_ON greater than 1 minute");
      UpdateDataService.startUpdateService(context, new Intent());
    }
  }

  public void fetchNewsIfNeeded(Context context) {
    if (WelcomeHelper.isReady(context) && GooglePlayChecker.getInstance().isAvailable(context)) {
      try {
        if (!ServiceUtils.isServiceRunning(GetDataNewsService.class)) {
          GetDataNewsService.enqueueWork(context, new Intent());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action == null) return;

    if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_USER_PRESENT)) {
      fetchNewsIfNeeded(context);
      updateLastScreenOn(context);
    }
  }
}
