/*
 * Holds two background tasks that act for the current user: each first reads the user id from
 * UserRepository, then SessionParamTask subscribes that user under the given key through
 * SubscriptionRepository.subscribe with an ActionCallback, while SessionQueryTask asks
 * SubscriptionRepository.hasPaid and reports through a SubscriptionCallback. The abstract outer
 * class holds no state and only groups the tasks.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ActionCallback;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.datarepos.subscription.SubscriptionRepository;
import com.quadator.app.datarepos.user.UserRepository;

import java.util.HashMap;

public abstract class SessionTasks {
    public static class SessionParamTask extends AsyncTask<String, String, String>{
        private final String key;
        private final HashMap<String, Object> params;
        private final ActionCallback callback;

        public SessionParamTask(String key, HashMap<String, Object> params, ActionCallback callback) {
            this.key = key;
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // The id is read when the task runs, not when it is built, so it reflects whichever
            // user is current at execution time.
            String userId = UserRepository.getInstance().getCurrentUserId();
            SubscriptionRepository.getInstance().subscribe(userId, key, this.params, callback);
            return null;
        }
    }
    public static class SessionQueryTask extends AsyncTask<String, String, String>{
        private final HashMap<String, Object> params;
        private final SubscriptionCallback callback;

        public SessionQueryTask(HashMap<String, Object> params, SubscriptionCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // Looked up afresh on each run, in the same way as in SessionParamTask.
            String userId = UserRepository.getInstance().getCurrentUserId();
            SubscriptionRepository.getInstance().hasPaid(userId, this.params, callback);
            return null;
        }
    }
}
