package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.peldario.app.service.services.LockScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorLogger;
import unnamed.PreferencesManager;
import unnamed.WeatherFormatter;

public class LockScreenReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive before requestAudioFocus; the focus listener and the delayed task read it
     * later.
     */
    public AudioManager audioManager;

    /** The listener of the last request; given up before the next one. */
    public AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Requests focus on the voice call stream, so ringing and calls show up as focus changes. Each
     * screen event registers a new listener in place of the previous one. Focus granted at once
     * means no call holds it, so the lock screen starts then too.
     */
    public void requestAudioFocus(final Context context) {
        if (focusListener != null)
            audioManager.abandonAudioFocus(focusListener);
        int result = audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    startLockScreenService(context);
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // A new single-thread executor is created per transient loss and shut down once
                    // its task ran. After 100 ms the lock screen is refreshed only if the mode is
                    // ringing or in call.
                    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                    executor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            int mode = audioManager.getMode();
                            if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
                                WeatherFormatter.refreshLockScreen(context);
                            }
                        }
                    }, 100, TimeUnit.MILLISECONDS);
                    executor.shutdown();
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    ErrorLogger.log("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    startLockScreenService(context);
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    startLockScreenService(context);
                }
            }
        }, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            startLockScreenService(context);
        }
    }

    /**
     * From O on, a start from the background must be a foreground start. Failures are logged, not
     * thrown.
     */
    public final void startLockScreenService(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, LockScreenService.class));
            } else {
                context.startForegroundService(new Intent(context, LockScreenService.class));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only screen on and off pass. USER_PRESENT, which CheckScreenStateService also registers,
        // returns here.
        if (intent == null || !(TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)
                || TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF))) {
            return;
        }

        // With the lock screen disabled, no focus is requested and the lock screen view is only
        // refreshed.
        if (PreferencesManager.getInstance().isLockScreenEnable()) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            requestAudioFocus(context);
        } else {
            WeatherFormatter.refreshLockScreen(context);
        }
    }
}
