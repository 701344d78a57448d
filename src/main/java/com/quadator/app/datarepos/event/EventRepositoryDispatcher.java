/*
 * Routes every EventRepository call to the single remote source it registers, and builds event
 * endpoint paths by filling an event id into a "{_EVENT_ID_}" template. Callers get the shared
 * dispatcher through getInstance, and RemoteEventRepository calls fillEventId on that same
 * instance to build its own URLs.
 */
package com.quadator.app.datarepos.event;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventImpression;
import com.quadator.app.models.EventList;

import java.util.HashMap;

/**
 * Dispatcher used to manage the event data sources
 */
public class EventRepositoryDispatcher extends DataRepository implements EventRepository {
    public static EventRepositoryDispatcher instance;

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static EventRepositoryDispatcher getInstance() {
        if (instance == null)
            instance = new EventRepositoryDispatcher();
        return instance;
    }

    /**
     * The cast relies on the REMOTE source being the RemoteEventRepository added in initSources; a
     * source of any other type there would throw ClassCastException.
     */
    public synchronized RemoteEventRepository getRemoteSource() {
        return (RemoteEventRepository) super.getRemoteSource();
    }

    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteEventRepository());
    }

    @Override
    public void loadEventList(EventList eventList, HashMap<String, Object> params, ListCallback<Event> callback) {
        getRemoteSource().loadEventList(eventList, params, callback);
    }

    @Override
    public void loadUpcoming(HashMap<String, Object> params, ListCallback<Event> callback) {
        getRemoteSource().loadUpcoming(params, callback);
    }

    @Override
    public void recordView(String eventId) {
        getRemoteSource().recordView(eventId);
    }

    @Override
    public void loadPast(HashMap<String, Object> params, ListCallback<Event> callback) {
        getRemoteSource().loadPast(params, callback);
    }

    @Override
    public void loadEvent(String eventId, ResultCallback<Event> callback) {
        getRemoteSource().loadEvent(eventId, callback);
    }

    @Override
    public void recordImpression(String eventId, EventImpression impression, StatusCallback callback) {
        getRemoteSource().recordImpression(eventId, impression, callback);
    }

    /**
     * A null event, or an event whose remote id is null, leaves the template untouched.
     */
    public String buildEventPath(Event mEvent, String resource) {
        if (mEvent == null)
            return resource;
        return fillEventId(mEvent.getRemoteId(), resource);
    }

    /**
     * Replaces every occurrence of the placeholder, so "event/{_EVENT_ID_}/" with id "42" gives
     * "event/42/"; a null id returns the template unchanged.
     */
    public String fillEventId(String eventId, String resource) {
        if (eventId == null)
            return resource;
        return resource.replace("{_EVENT_ID_}", eventId);
    }
}
