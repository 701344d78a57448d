/*
 * Checks for an app update through AppUpdateRepository and forwards the result to a callback held
 * only through a WeakReference, so the task itself does not keep that callback reachable.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.appupdate.AppUpdateRepository;
import com.quadator.app.models.AppUpdateInfo;

import java.lang.ref.WeakReference;

public class WeakFetchTask extends AsyncTask {

    WeakReference<ResultCallback<AppUpdateInfo>> callbackRef;

    public WeakFetchTask(ResultCallback<AppUpdateInfo> callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        AppUpdateRepository.getInstance().checkForUpdate(new ResultCallback<AppUpdateInfo>() {
            @Override
            public void onResult(AppUpdateInfo result) {
                ResultCallback<AppUpdateInfo> callback = callbackRef.get();
                // The result is dropped if the task has been cancelled or the callback has already
                // been garbage-collected.
                if (!isCancelled() && callback != null) {
                    callback.onResult(result);
                }
            }
        });
        return null;
    }
}
