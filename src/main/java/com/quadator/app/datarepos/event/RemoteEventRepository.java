/*
 * Turns each event operation into an HTTP call on the shared ApiClient and hands the JSON reply
 * back through the caller's callback. List loads read the "data" array and run it through
 * JsonListParser with an EventMapper, while a single load reads the "data" object through
 * JsonObjectParser. Event-specific URLs are built with EventRepositoryDispatcher.fillEventId, and
 * writes post with no body, reporting success only through the reply's "status" and "message"
 * fields.
 */
package com.quadator.app.datarepos.event;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventImpression;
import com.quadator.app.models.EventList;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.EventMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remote source for events
 */
public class RemoteEventRepository extends DataSource implements EventRepository {
    public RemoteEventRepository() {
        super(DataSourceType.REMOTE);
    }

    @Override
    public void loadEventList(EventList eventList, HashMap<String, Object> params, final ListCallback<Event> callback) {
        // Each of the three preset lists maps to its own path; UPCOMING and PAST hit the same
        // endpoints as loadUpcoming and loadPast.
        String endpoint = null;
        switch (eventList) {
            case FEATURED:
                endpoint = "events/featured/";
                break;
            case UPCOMING:
                endpoint = "events/upcoming/";
                break;
            case PAST:
                endpoint = "events/past/";
                break;
        }
        ApiClient.getSharedClient().get(endpoint, params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                JSONArray dataJson = null;
                if (jsonObject != null)
                    dataJson = jsonObject.optJSONArray("data");
                String json = dataJson != null ? dataJson.toString() : null;
                List<Event> events = JsonListParser.fromJsonList(json, Event.class, new EventMapper());
                callback.onItems(events);
            }
        });
    }

    @Override
    public void loadUpcoming(HashMap<String, Object> params, final ListCallback<Event> callback) {
        // Same request and parsing as loadEventList with EventList.UPCOMING.
        final String endpoint = "events/upcoming/";
        ApiClient.getSharedClient().get(endpoint, params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                JSONArray dataJson = null;
                if (jsonObject != null)
                    dataJson = jsonObject.optJSONArray("data");
                String json = dataJson != null ? dataJson.toString() : null;
                List<Event> events = JsonListParser.fromJsonList(json, Event.class, new EventMapper());
                callback.onItems(events);
            }
        });
    }

    @Override
    public void recordView(String eventId) {
        // The reply is not inspected and the caller gets no result; if eventId is null the
        // placeholder stays in the URL as written.
        String endpoint = EventRepositoryDispatcher.getInstance().fillEventId(eventId, "event/{_EVENT_ID_}/view/");
        ApiClient.getSharedClient().post(endpoint, null, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {

            }
        });
    }

    @Override
    public void loadPast(HashMap<String, Object> params, final ListCallback<Event> callback) {
        // Same request and parsing as loadEventList with EventList.PAST.
        final String endpoint = "events/past/";
        ApiClient.getSharedClient().get(endpoint, params, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                JSONArray dataJson = null;
                if (jsonObject != null)
                    dataJson = jsonObject.optJSONArray("data");
                String json = dataJson != null ? dataJson.toString() : null;
                List<Event> events = JsonListParser.fromJsonList(json, Event.class, new EventMapper());
                callback.onItems(events);
            }
        });
    }

    @Override
    public void loadEvent(String eventId, final ResultCallback<Event> callback) {
        String endpoint = EventRepositoryDispatcher.getInstance().fillEventId(eventId, "event/{_EVENT_ID_}/");
        ApiClient.getSharedClient().get(endpoint, null, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                // Unlike the list loads, the payload is read as a single "data" object; onResult
                // is called on every reply with whatever JsonObjectParser returns, including when
                // the body is missing.
                JSONObject jo = null;
                if (jsonObject != null)
                    jo = jsonObject.optJSONObject("data");
                Event event = JsonObjectParser.fromJson(jo != null ? jo.toString() : null, Event.class, new EventMapper());
                callback.onResult(event);
            }
        });
    }

    @Override
    public void recordImpression(final String eventId, EventImpression impression, final StatusCallback callback) {
        // Fills the two placeholders in turn, so event id "42" and an impression identifier "abc"
        // give "event/42/abc/"; impression must not be null, since its identifier is read on the
        // next line.
        String endpoint = EventRepositoryDispatcher.getInstance().fillEventId(eventId, "event/{_EVENT_ID_}/{_IMPRESSION_}/");
        endpoint = endpoint.replace("{_IMPRESSION_}", impression.identifier);
        ApiClient.getSharedClient().post(endpoint, null, new ApiCallback() {
            @Override
            public void done(BusterResponse response, JSONObject jsonObject, Exception error) {
                JSONObject data = null;
                if (jsonObject != null)
                    data = jsonObject.optJSONObject("data");
                // The callback may be null, in which case the reply is dropped.
                if (callback != null) {
                    // optInt yields 0 when "status" is absent, so only an explicit 1 counts as
                    // success; optString gives an empty string for a missing message, while a null
                    // body gives null.
                    boolean status = jsonObject != null && jsonObject.optInt("status") == 1;
                    String message = jsonObject != null ? jsonObject.optString("message") : null;
                    callback.onStatus(status, message);
                }
            }
        });
    }
}
