/*
 * Periodic job that asks the ad manager to show an ad only while a user is logged in and the main
 * activity exists and reports itself active, then schedules its next run in a one-minute window.
 */
package com.quadator.app.managers.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.managers.ads.AdManager;
import com.quadator.app.network.RemoteConfig;

import java.util.concurrent.TimeUnit;

public class MobileAdsJob extends Job {
    public static final String TAG = "d";

    public static JobRequest buildRequest() {
        final long interval = RemoteConfig.getMobileAdsInterval();
        return new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.MINUTES.toMillis(interval), TimeUnit.MINUTES.toMillis(interval + 1))
                .setUpdateCurrent(true)
                .build();
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        /**
         * Show an ad while the main activity is active
         */
        if(UserRepository.isLoggedIn()
                && MainActivity.getInstance() != null
                && MainActivity.getInstance().isActive()) {
            // Called directly on the job's thread, not posted to the main looper as the sync jobs
            // do.
            AdManager.getInstance().showAdIfFree();
        }

        // Rescheduling happens whatever the checks above decided.
        AppJobCreator.getInstance().schedule(buildRequest());
        return Result.SUCCESS;
    }
}
