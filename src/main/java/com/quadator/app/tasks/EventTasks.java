/*
 * Groups two background tasks for event lists, each taking query parameters and a list callback
 * and passing them to the EventRepositoryDispatcher singleton: EventFetchTask asks for past events
 * through loadPast, and EventQueryTask asks for upcoming ones through loadUpcoming. The abstract
 * outer class holds no state and only serves as a namespace for the static nested tasks.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.event.EventRepositoryDispatcher;
import com.quadator.app.models.Event;

import java.util.HashMap;

public abstract class EventTasks {
    public static class EventFetchTask extends AsyncTask<String, String, String>{
        private final HashMap<String, Object> params;
        private final ListCallback<Event> callback;

        public EventFetchTask(HashMap<String, Object> params, ListCallback<Event> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            EventRepositoryDispatcher.getInstance().loadPast(this.params, callback);
            return null;
        }
    }
    public static class EventQueryTask extends AsyncTask<String, String, String>{
        private final HashMap<String, Object> params;
        private final ListCallback<Event> callback;

        public EventQueryTask(HashMap<String, Object> params, ListCallback<Event> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            // Upcoming events, in contrast to the past events that EventFetchTask requests with
            // the same kind of parameters.
            EventRepositoryDispatcher.getInstance().loadUpcoming(this.params, callback);
            return null;
        }
    }
}
