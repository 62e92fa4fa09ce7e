/*
 * Keeps the two screen receivers registered for as long as the service lives, running in the
 * foreground on Android O and newer. onCreate registers both receivers with one filter and posts
 * the foreground notification. onStartCommand posts that notification again on every start, and
 * onDestroy unregisters both receivers.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.peldario.app.service.receivers.LockScreenReceiver;
import com.peldario.app.service.receivers.ScreenStateReceiver;
import com.peldario.weather.R;
import com.google.android.utils.language.LBaseService;

import unnamed.ErrorLogger;

/**
 * Holds runtime registrations for LockScreenReceiver and ScreenStateReceiver. Screen on and off
 * broadcasts are delivered only to runtime-registered receivers, so they live only while this
 * service exists.
 */
public class CheckScreenStateService extends LBaseService {

    public LockScreenReceiver lockScreenReceiver;
    public ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            IntentFilter intentActionScreen = new IntentFilter();
            intentActionScreen.addAction(Intent.ACTION_SCREEN_ON);
            intentActionScreen.addAction(Intent.ACTION_SCREEN_OFF);
            // User-present also reaches LockScreenReceiver, which ignores every action except
            // screen on and off.
            intentActionScreen.addAction(Intent.ACTION_USER_PRESENT);
            lockScreenReceiver = new LockScreenReceiver();
            registerReceiver(lockScreenReceiver, intentActionScreen);
            registerReceiver(screenStateReceiver, intentActionScreen);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // If registration in onCreate failed, unregistering throws; the catch logs it and
            // destruction continues.
            unregisterReceiver(lockScreenReceiver);
            unregisterReceiver(screenStateReceiver);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // startForeground runs on every start command, not only in onCreate, so each start on O
        // and newer gets the foreground notification.
        startForegroundNotification();

        // If the system kills the service, it is not recreated until something starts it again,
        // such as app start or boot.
        return START_NOT_STICKY;
    }

    public final void startForegroundNotification() {
        try {
            // Below O nothing is posted and the service runs without a foreground notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return;
            }

            String id = "weather_register_lock_screen_mute_new";
            String channelName = "Weather Register Lock Screen Service.";
            Notification.Builder builder = new Notification.Builder(this, id);
            builder.setOngoing(true).setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.txt_lock_screen)).setSmallIcon(R.drawable.ic_lock)
                    .setChannelId(id).setCategory(Notification.CATEGORY_SERVICE);

            NotificationChannel channel = new NotificationChannel(id,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // On O and newer the channel governs sound, lights and vibration, so these settings
            // keep the foreground notification silent.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);

                // Notification ID cannot be 0.
                startForeground(114, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building or posting the notification fails, the service stops itself.
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
