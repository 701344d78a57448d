package com.quadator.app.datarepos.event;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventImpression;
import com.quadator.app.models.EventList;

import java.util.HashMap;

/**
 * Interface for handling events
 */
public interface EventRepository {


    /**
     * @param eventList - the preset event list to load
     * @param params    - values to pass on to the server
     * @param callback  - action to be performed once the action is complete
     */
    void loadEventList(EventList eventList, HashMap<String, Object> params, ListCallback<Event> callback);

    /**
     * @param params   - values to pass on to the server
     * @param callback - action to be performed once the action is complete
     */
    void loadUpcoming(HashMap<String, Object> params, ListCallback<Event> callback);

    /**
     * @param eventId - the id of the event being viewed
     */
    void recordView(String eventId);


    /**
     * @param params   - values to pass on to the server
     * @param callback - action to be performed once the action is complete
     */
    void loadPast(HashMap<String, Object> params, ListCallback<Event> callback);

    /**
     * @param eventId - the id of the event to be loaded
     * @param callback - action to be performed once the action is complete
     */
    void loadEvent(final String eventId, final ResultCallback<Event> callback);

    /**
     * @param eventId    - the id of the event the impression is recorded for
     * @param impression - the action of the event corresponding to this impression
     * @param callback   - action to be performed once the action is complete
     */
    void recordImpression(final String eventId, EventImpression impression, final StatusCallback callback);

}
