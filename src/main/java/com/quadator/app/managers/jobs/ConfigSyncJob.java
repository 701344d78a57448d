/*
 * Periodic job that posts a remote config refresh to the main thread on every run, with no login
 * check, then schedules its next run one configured interval later.
 */
package com.quadator.app.managers.jobs;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quadator.app.tasks.RemoteConfigTask;
import com.quadator.app.network.RemoteConfig;

import java.util.concurrent.TimeUnit;

public class ConfigSyncJob extends Job {
    public static final String TAG = "f";

    public static JobRequest buildRequest() {
        final long interval = RemoteConfig.configSyncInterval();
        return new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.MINUTES.toMillis(interval), TimeUnit.MINUTES.toMillis(interval + 1))
                .setUpdateCurrent(true)
                .build();
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {

        /**
         * Sync config
         */
        Handler handler = new Handler(Looper.getMainLooper());
        // onRunJob returns right after posting, without waiting for the task, so SUCCESS does not
        // mean the sync has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new RemoteConfigTask().execute();
            }
        });
        AppJobCreator.getInstance().schedule(buildRequest());
        return Result.SUCCESS;
    }
}
