// Stand-in for the maker's private library class com.google.android.utils.server.KeepServiceJob
// (not published). Written from its caller, WeatherJob, which names it as a periodic worker.
package com.google.android.utils.server;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * A keep-alive worker: it has nothing of its own to do and reports success.
 */
public class KeepServiceJob extends Worker {

    public KeepServiceJob(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
