/*
 * Periodic job that starts a DefaultFetchTask on the main thread when a user is logged in, then
 * schedules its next run in a one-minute window the configured number of minutes ahead.
 */
package com.quadator.app.managers.jobs;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.tasks.DefaultFetchTask;
import com.quadator.app.network.RemoteConfig;

import java.util.concurrent.TimeUnit;

public class FavoritesSyncJob extends Job {
    public static final String TAG = "c";

    public static JobRequest buildRequest() {
        final long interval = RemoteConfig.favoritesSyncInterval();
        return new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.MINUTES.toMillis(interval), TimeUnit.MINUTES.toMillis(interval + 1))
                .setUpdateCurrent(true)
                .build();
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {

        /**
         * Fetch favorites from remote
         */

        if(UserRepository.isLoggedIn()) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    new DefaultFetchTask().execute();
                }
            });
        }

        // Rescheduling happens even when logged out, so the job keeps checking at the configured
        // interval until a user logs in.
        AppJobCreator.getInstance().schedule(buildRequest());
        return Result.SUCCESS;
    }
}
