/*
 * Runs the app's periodic background weather work through one WorkManager worker, with each job
 * told apart by a tag string in its input data. scheduleWork builds a unique periodic request per
 * tag. The three daily notification tags get a one-day period aligned to a fixed hour, and every
 * other tag runs every 15 minutes. doWork reads the tag back to refresh widgets, restart the
 * ongoing notification or pass the tag's hour to DailyNotificationService. cancelWork removes work
 * by the same tag, which doubles as the unique work name.
 */
package com.peldario.app.service.jobs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.peldario.app.service.services.DailyNotificationService;
import com.peldario.app.service.services.OnGoingNotificationService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import unnamed.ContextProvider;
import unnamed.PreferencesManager;
import unnamed.WelcomeHelper;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

public class WeatherJob extends Worker {

    /**
     * 15 minutes is the shortest period WorkManager accepts for periodic work.
     */
    private static final int JOB_FREQUENCY_UPDATE_MIN = 15;

    public static final String JOB_ONGOING_NOTIFICATION_TAG = "job_ongoing_notification_tag";
    public static final String JOB_FREQUENCY_UPDATE_TAG = "job_frequency_update_tag";

    /**
     * @param appContext   The application {@link Context}
     * @param workerParams Parameters to setup up the internal state of this worker
     */
    public WeatherJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static void cancelWork(String jobKey) {
        WorkManager.getInstance(ContextProvider.getContext()).cancelUniqueWork(jobKey);
    }

    public static void scheduleWork(String workerTag) {
        // Period and flex default to 15 and 5 minutes, and only the three daily tags switch to
        // 1440 and 15. Any other string is still scheduled every 15 minutes.
        long flexMinutes = 5;
        long periodMinutes = JOB_FREQUENCY_UPDATE_MIN;
        switch (workerTag) {
            case "DailyNotificationJob_1":
            case "DailyNotificationJob_2":
            case "DailyNotificationJob_3":
                periodMinutes = 24 * 60;
                flexMinutes = 15;
                break;
        }

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WeatherJob.class,
                periodMinutes, TimeUnit.MINUTES,
                flexMinutes, TimeUnit.MINUTES);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("Worker_tag", workerTag);
        builder.setInputData(dataBuilder.build());
        // Runs wait for a connected network and a battery that is not low, so a run can come later
        // than its window.
        builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build());
        if (periodMinutes == 24 * 60) {
            // The first run comes at initial delay + period - flex; the delay puts it on the tag's
            // hour (as in doWork), where DailyNotificationService notifies.
            long firstRun = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(periodMinutes - flexMinutes);
            Calendar slot = Calendar.getInstance();
            slot.setTimeInMillis(firstRun);
            slot.set(Calendar.HOUR_OF_DAY, workerTag.endsWith("_2") ? 12 : workerTag.endsWith("_3") ? 18 : 6);
            slot.set(Calendar.MINUTE, 0);
            slot.set(Calendar.SECOND, 0);
            // Example: at 10:00 with tag _1, firstRun is 09:45 the next day. 06:00 on that day is
            // earlier, so the slot moves one day on and the delay is 20 h 15 min. The first run
            // then falls at 06:00 two days later.
            if (slot.getTimeInMillis() < firstRun) {
                slot.add(Calendar.DAY_OF_MONTH, 1);
            }
            builder.setInitialDelay(slot.getTimeInMillis() - firstRun, TimeUnit.MILLISECONDS);
        }

        PeriodicWorkRequest workRequest = builder.build();


        // KEEP leaves an already enqueued request with the same tag untouched, so repeated calls
        // from app start or boot neither reset its timing nor add duplicates.
        WorkManager.getInstance(ContextProvider.getContext()).enqueueUniquePeriodicWork(workerTag,
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest);
    }

    @NonNull
    @Override
    public Result doWork() {

        Data inputData = getInputData();
        String workerTag = inputData.getString("Worker_tag");

        // Daily tags fall through to the notification below: _1 and any unmatched tag keep hour 6,
        // _2 uses 12 and _3 uses 18. A null tag counts as unmatched.
        int hour = 6;
        switch (String.valueOf(workerTag)) {
            case "DailyNotificationJob_2":
                hour = 12;
                break;
            case "DailyNotificationJob_3":
                hour = 18;
                break;
            // Frequency runs refresh the address, widgets and welcome data, then return without
            // reaching the daily notification.
            case JOB_FREQUENCY_UPDATE_TAG:
                WidgetAddressUtils.refreshAddress(getApplicationContext());
                WeatherFormatter.updateWidgets(getApplicationContext());

                WelcomeHelper.initialize(getApplicationContext());
                WelcomeHelper.refresh(getApplicationContext());

                return Result.success();

            case JOB_ONGOING_NOTIFICATION_TAG:
                // When the user has turned the ongoing notification off, this run reports failure
                // and the service is not started.
                if (PreferencesManager.getInstance().isOnGoingNotification()) {
                    OnGoingNotificationService.startOngoingService(getApplicationContext(), new Intent());
                    return Result.success();
                } else {
                    return Result.failure();
                }

        }

        // Reached only by daily and unmatched tags. DailyNotificationService compares the hour
        // with the current time and notifies at most once per day and hour.
        Intent intent = new Intent(getApplicationContext(), DailyNotificationService.class);
        intent.putExtra("HOUR_OF_DAY", hour);
        DailyNotificationService.enqueueWork(getApplicationContext(), intent);
        return Result.success();
    }
}
