/*
 * Shared base for screens that list events page by page. Subclasses start the loads and choose
 * grid or list layout, while this class owns the event list, adapter and endless-scroll listener.
 * onViewCreated builds the adapter and layout and, when the list is empty, shows progress and asks
 * for the first page. Results arrive through onFirstEventsLoaded, onPage or onMore, each posted to
 * the handler. Scrolling calls onLoadMore, which asks the subclass for the page after the last
 * event. After each update the error view shows for an empty list and hides otherwise.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.PagedListCallback;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.models.Event;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.EventAdapter;
import com.quadator.app.views.viewholders.EventViewHolder;
import com.quadator.app.views.widgets.EndlessScrollListener;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract class EventsListingFragment extends ToolbarFragment
        implements PagedListCallback<Event>, EndlessScrollListener.OnLoadMoreListener,
        EventViewHolder.EventClickListener {

    /**
     * Final and owned by the fragment, so it survives view recreation, and a new view reuses these
     * events instead of loading again.
     */
    private final List<Event> events = new ArrayList<>();

    private EventAdapter adapter;
    private EndlessScrollListener scrollListener;

    @Bind(R.id.recycler_view_events) KMRecyclerView recyclerView;
    @Bind(R.id.progress) KMProgressBar progressView;
    @Bind(R.id.error_view) KMErrorView errorView;

    /**
     * Checks the list inside the posted runnable: an empty list shows the error view, whose retry
     * restarts loading, and a non-empty one hides it.
     */
    private void updateErrorView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (events.isEmpty()) errorView.show();
                else errorView.hide();
            }
        });
    }

    /********************************************************************
     *                   Implementation Methods                         *
     ********************************************************************/

    abstract void loadFirstPage();

    abstract void handleEvent(Event event);

    /**
     * The subclass fetches the page that follows lastEvent. onMore is the callback that clears the
     * loading state set in loadMore.
     */
    abstract void loadPageAfter(Event lastEvent, int pageNumber);

    public abstract ContentViewHolderType getContentViewType();

    /**
     * The parameter shadows the field, so events.size() inside the runnable counts only the new
     * items, inserted from position 0. It also hides the progress bar that onViewCreated or the
     * retry showed.
     */
    protected void onFirstEventsLoaded(final List<Event> events) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventsListingFragment.this.events.addAll(events);
                adapter.notifyItemRangeInserted(0, events.size());

                progressView.hide();
                updateErrorView();
            }
        });
    }

    public int getPageLimit() {
        return RemoteConfig.getPageLimit();
    }

    /**
     * Pages continue from the last loaded event. With none loaded there is nothing to page after,
     * so the loading footer is stopped and no request is made. Otherwise the footer and the scroll
     * listener's loading flag are set before the request goes out.
     */
    public void loadMore(int pageNumber) {
        int numberOfEvents = events.size();
        Event latest = numberOfEvents > 0 ? events.get(numberOfEvents - 1) : null;
        if (latest == null) {
            adapter.stopLoading();
            return;
        }

        adapter.startLoading();
        scrollListener.setLoading(true);
        loadPageAfter(latest, pageNumber);
    }

    /********************************************************************
     *                      Modal Lifecycle Methods                     *
     ********************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar(view, getTitle(), false);
        // Retry hides the error, shows progress and starts again from the first page.
        errorView.setRetryCallback(() -> { errorView.hide(); progressView.show(); loadFirstPage(); });

        adapter = new EventAdapter(events, false, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasDivider(false);

        ContentViewHolderType viewHolderType = getContentViewType();
        switch (viewHolderType) {
            case GRID: {
                // Grid layout: one column count, from the screen and item width, drives both the
                // spacing and the GridLayoutManager, and the scroll listener gets that manager and
                // the page limit.
                int itemWidthPx = DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity);
                int columnCount = DisplayUtils.calculateColumnCount(activity, itemWidthPx);
                int itemSpacingDp = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing,
                        activity);
                GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                        columnCount, itemSpacingDp, false);
                recyclerView.addItemDecoration(itemDecoration);

                GridLayoutManager layoutManager = new GridLayoutManager(activity,
                        columnCount, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                scrollListener = new EndlessScrollListener(layoutManager, this, getPageLimit());

                break;
            }
            // Any other content type falls back to a vertical list without a spacing decoration.
            default: {
                KMRecyclerLinearLayoutManager layoutManager = new KMRecyclerLinearLayoutManager(
                        activity, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                scrollListener = new EndlessScrollListener(layoutManager, this, getPageLimit());
            }
        }

        recyclerView.addOnScrollListener(scrollListener);

        // Only an empty list starts the first load, so a recreated view that still has its events
        // shows them without fetching.
        if (events.isEmpty()){
            progressView.show();
            loadFirstPage();
        }
    }

    /********************************************************************
     *                       Callback Listener Methods                  *
     ********************************************************************/

    @Override
    public void onPage(final List<Event> data) {
        // Unlike onFirstEventsLoaded, this path leaves the progress bar as it is.
        handler.post(new Runnable() {
            @Override
            public void run() {
                events.addAll(data);
                adapter.notifyItemRangeInserted(0, data.size());

                updateErrorView();
            }
        });
    }

    @Override
    public void onMore(final List<Event> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clears the loading footer and passes the page size to resetState before the new
                // events are added.
                adapter.stopLoading();
                scrollListener.resetState(data.size());

                // The start index is taken before the append. With 20 events and 10 new ones, the
                // arguments are 20 and 10.
                int size = adapter.getItemCount();
                events.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());

                updateErrorView();
            }
        });
    }

    /********************************************************************
     *                       Scroll Listener Methods                    *
     ********************************************************************/

    @Override
    public void onLoadMore(int pageTotal, int totalItemsCount) {
        loadMore(pageTotal);
    }

    /********************************************************************
     *                           Listener Methods                       *
     ********************************************************************/

    @Override
    public void onItemClick(Event event, EventViewHolder viewHolder) {
        // Tapping an event opens its detail screen, which fetches the full event itself when the
        // listed one is incomplete.
        MainActivity.showFragment(EventFragment.newInstance(event), true);
    }
}
