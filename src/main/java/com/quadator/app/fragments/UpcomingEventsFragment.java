/*
 * Shows upcoming events in the big view layout, loaded by an EventQueryTask. The first page is
 * requested with no parameters and goes to onFirstEventsLoaded. Later loads send the remote id of
 * the given event rather than a page number, and their results go to onMore. loadEvents cancels
 * the previous task before each start, and onDestroy cancels the last one.
 */
package com.quadator.app.fragments;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Event;
import com.quadator.app.tasks.EventTasks;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class UpcomingEventsFragment extends EventsListingFragment {

    /**
     * Newest event query; replaced by each loadEvents call.
     */
    EventTasks.EventQueryTask loadTask;

    public static UpcomingEventsFragment newInstance() {
        return new UpcomingEventsFragment();
    }

    @Override
    public void onDestroy() {

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    void loadFirstPage() {
        loadEvents(null, new ListCallback<Event>() {
            @Override
            public void onItems(List<Event> items) {
                onFirstEventsLoaded(items);
            }
        });
    }

    @Override
    void loadPageAfter(Event event, int pageNum) {

        HashMap<String, Object> params = new HashMap<>();
        // Paging is keyed on the given event's remote id; pageNum is not sent.
        params.put("event", event.getRemoteId());

        loadEvents(params, new ListCallback<Event>() {
            @Override
            public void onItems(List<Event> items) {
                onMore(items);
            }
        });
    }

    @Override
    public String getTitle() {
        // Needs the fragment to be attached, since resolveString reads from the activity.
        return resolveString(R.string.upcoming_events);
    }

    @Override
    void handleEvent(Event event) {

    }

    private void loadEvents(HashMap<String, Object> params, ListCallback<Event> callback) {

        if (loadTask != null) {
            // Cancels the earlier query so only the newest is tracked.
            loadTask.cancel(true);
        }

        loadTask = new EventTasks.EventQueryTask(params, callback);
        loadTask.execute();
    }

    @Override
    public ContentViewHolderType getContentViewType() {
        return ContentViewHolderType.BIG;
    }
}
