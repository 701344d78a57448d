/*
 * Loads a single event by id through EventRepositoryDispatcher.loadEvent and delivers it to the
 * ResultCallback given at construction.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.event.EventRepositoryDispatcher;
import com.quadator.app.models.Event;

public class EventByIdTask extends AsyncTask<String, String, String> {
    private String eventId;
    ResultCallback<Event> callback;

    public EventByIdTask(String eventId, ResultCallback<Event> callback) {
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The event arrives only through the callback; doInBackground always returns null.
        EventRepositoryDispatcher.getInstance().loadEvent(eventId, callback);
        return null;
    }
}
