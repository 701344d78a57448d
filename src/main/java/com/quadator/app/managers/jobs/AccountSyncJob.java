/*
 * Periodic job that starts a session refresh on the main thread when a user is logged in, then
 * schedules its own next run. Each request asks for a one-minute execution window opening the
 * configured number of minutes from now and replaces any pending request with the same tag.
 */
package com.quadator.app.managers.jobs;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.tasks.UserRefreshTask;
import com.quadator.app.network.RemoteConfig;

import java.util.concurrent.TimeUnit;

public class AccountSyncJob extends Job {
    public static final String TAG = "a";

    public static JobRequest buildRequest() {
        final long interval = RemoteConfig.accountSyncInterval();
        return new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.MINUTES.toMillis(interval), TimeUnit.MINUTES.toMillis(interval + 1))
                .setUpdateCurrent(true)
                .build();
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        /**
         * Refresh the user session
         */
        if(UserRepository.isLoggedIn()) {
            // The refresh task is posted to the main looper so it is created and executed there
            // rather than on the job's thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new UserRefreshTask().execute();
                }
            });
        }

        AppJobCreator.getInstance().schedule(buildRequest());
        return Result.SUCCESS;
    }
}
