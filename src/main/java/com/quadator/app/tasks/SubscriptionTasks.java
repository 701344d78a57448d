/*
 * Loads the available subscription packages in the background through
 * SubscriptionRepository.loadPackages, delivering them to the list callback; the abstract outer
 * class only groups the task.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.subscription.SubscriptionRepository;
import com.quadator.app.models.SubscriptionPackage;

public abstract class SubscriptionTasks {
    public static class SubscriptionPackagesTask extends AsyncTask<String, String, String>{
        private final ListCallback<SubscriptionPackage> callback;

        public SubscriptionPackagesTask(ListCallback<SubscriptionPackage> callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // No parameters are sent; the callback is the only input.
            SubscriptionRepository.getInstance().loadPackages(callback);
            return null;
        }
    }
}
