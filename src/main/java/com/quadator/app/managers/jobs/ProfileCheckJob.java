/*
 * Periodic job that posts a marker event while the stored user is missing or has a blank full
 * name, scheduling itself again after each post.
 */
package com.quadator.app.managers.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.quadator.app.image.StringUtils;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.MarkerEvent;
import com.quadator.app.models.User;
import com.quadator.app.network.RemoteConfig;

import java.util.concurrent.TimeUnit;

public class ProfileCheckJob extends Job {
    public static final String TAG = "b";

    public static JobRequest buildRequest() {
        final long interval = RemoteConfig.getCheckProfileCompleteInterval();
        return new JobRequest.Builder(TAG)
                .setExecutionWindow(TimeUnit.MINUTES.toMillis(interval), TimeUnit.MINUTES.toMillis(interval + 1))
                .setUpdateCurrent(true)
                .build();
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        User user = User.get();

        // A complete profile needs no further checks
        if(user != null && !StringUtils.isBlank(user.getFullNames())) {
            // Returning here skips rescheduling, so the checks stop once a full name is stored.
            return Result.SUCCESS;
        }

        // A null user counts as incomplete and also triggers the event.
        EventBus.post(new MarkerEvent());

        AppJobCreator.getInstance().schedule(buildRequest());

        return Result.SUCCESS;
    }
}
