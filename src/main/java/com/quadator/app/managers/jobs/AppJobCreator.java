/*
 * Maps job tags to job instances for the job manager and offers helpers that schedule requests or
 * run sync jobs at once. getInstance lazily creates a shared instance, and init registers a
 * creator with JobManager and returns that shared instance. scheduleAll queues the config,
 * account, favorites and ads requests, then runs the account, config and favorites jobs
 * immediately on the calling thread. The jobs schedule their own request again when they run,
 * which keeps the periodic chain going.
 */
package com.quadator.app.managers.jobs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.quadator.app.util.Logger;

import java.util.concurrent.TimeUnit;

public class AppJobCreator implements JobCreator {
    /**
     * Shared instance returned by getInstance, created on its first call.
     */
    static AppJobCreator instance;

    public static AppJobCreator getInstance() {
        if(instance == null) {
            instance = new AppJobCreator();
        }
        return instance;
    }

    /**
     * Raises an interval shorter than JobRequest.MIN_INTERVAL to that value; longer ones pass through
     * unchanged. The comparison is in milliseconds but the result is in whole minutes, so any
     * sub-minute part of MIN_INTERVAL is dropped.
     */
    public long clampMinutes(int intervalInMinutes) {
        // For example, if MIN_INTERVAL were 15 minutes, an input of 5 would return 15 and log 5,
        // while 30 would return 30.
        if(TimeUnit.MINUTES.toMillis(intervalInMinutes) < JobRequest.MIN_INTERVAL) {
            Logger.logInfo("We had to readjust time from " + intervalInMinutes);

            return TimeUnit.MILLISECONDS.toMinutes(JobRequest.MIN_INTERVAL);
        }
         return intervalInMinutes;
    }

    @NonNull
    public static AppJobCreator init(Context context) {
        return getInstance()
                .registerCreator(context);
    }

    @Override
    public Job create(@NonNull String tag) {
        // Tags are compared ignoring case; an unknown tag returns null, telling the job manager
        // this creator does not handle it.
        if(tag.equalsIgnoreCase(AccountSyncJob.TAG)) {
            return new AccountSyncJob();
        } else if(tag.equalsIgnoreCase(FavoritesSyncJob.TAG)) {
            return new FavoritesSyncJob();
        } else if(tag.equalsIgnoreCase(ConfigSyncJob.TAG)) {
            return new ConfigSyncJob();
        } else if(tag.equalsIgnoreCase(MobileAdsJob.TAG)) {
            return new MobileAdsJob();
        } else if(tag.equalsIgnoreCase(ProfileCheckJob.TAG)) {
            return new ProfileCheckJob();
        } else {
            return null;
        }
    }

    public void scheduleAll() {

        /**
         * Schedule background jobs
         */
        schedule(ConfigSyncJob.buildRequest());
        schedule(AccountSyncJob.buildRequest());
        schedule(FavoritesSyncJob.buildRequest());
        schedule(MobileAdsJob.buildRequest());

        // These run synchronously on the calling thread, and each schedules its request again,
        // replacing the one just queued because the requests update the current one.
        runJobNow(AccountSyncJob.class);
        runJobNow(ConfigSyncJob.class);
        runJobNow(FavoritesSyncJob.class);

    }

    public void schedule(JobRequest request) {
        request.schedule();
    }

    // Run an Android Job now
    public void runJobNow(Class jobClass) {
        // Matching is by simple class name; a class not listed here does nothing, and MobileAdsJob
        // is not among them.
        String className = jobClass.getSimpleName();
        if(className.equals(AccountSyncJob.class.getSimpleName())) {
            new AccountSyncJob().onRunJob(null);
        } else if(className.equals(ConfigSyncJob.class.getSimpleName())) {
            new ConfigSyncJob().onRunJob(null);
        } else if(className.equals(FavoritesSyncJob.class.getSimpleName())) {
            new FavoritesSyncJob().onRunJob(null);
        } else if(className.equals(ProfileCheckJob.class.getSimpleName())) {
            new ProfileCheckJob().onRunJob(null);
        }
    }

    @NonNull
    private AppJobCreator registerCreator(Context context) {
        // Creates the job manager for the context and adds a creator so scheduled tags can be
        // turned into jobs.
        JobManager.create(context)
                .addJobCreator(new AppJobCreator());
        return this;
    }
}
