/*
 * Shows one event's details. The event arrives in the fragment arguments; if it is not complete,
 * it is fetched by remote id behind a cancelable progress dialog before the views are filled.
 * showEvent fills the text, picture and attending switch, and fills the artist grid only the first
 * time, which is also when the view is recorded. Toggling the switch records an attending or
 * decline impression, the menu shares the event, and tapping an artist opens it or shows its
 * context menu. The event, artist list and running task are fields shared by these steps, so
 * onCreate must run before onViewCreated.
 */
package com.quadator.app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.managers.shares.EventSharer;
import com.quadator.app.datarepos.event.EventRepositoryDispatcher;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventImpression;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.EventByIdTask;
import com.quadator.app.util.Logger;
import com.quadator.app.views.adapter.EventAdapter;
import com.quadator.app.views.adapter.EventArtistAdapter;
import com.quadator.app.views.contextmenu.ArtistContextMenu;
import com.quadator.app.views.contextmenu.ArtistContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.quadator.app.views.widgets.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends ToolbarFragment implements ArtistViewHolder.ArtistClickListener {

    /**
     * Kept as a field and handed to the adapter in onViewCreated, so it outlives a recreated view;
     * showEvent fills it only while it is empty.
     */
    List<Artist> artists = new ArrayList<>();

    /**
     * The lookup currently in flight; loadEvent cancels any earlier one before starting another,
     * and onDestroy cancels it.
     */
    EventByIdTask eventTask;
    /**
     * Holds the progress dialog of the latest lookup so onDestroy can dismiss it.
     */
    MaterialDialog eventDialog;
    /**
     * Set from the arguments in onCreate and replaced by the lookup result, which may be null;
     * showEvent treats null as not found.
     */
    Event event;
    EventArtistAdapter artistsAdapter;
    @Bind(R.id.recycler_view_event_artists) KMRecyclerView recyclerView;
    @Bind(R.id.event_title) TextView titleView;
    @Bind(R.id.event_start_dates) TextView dateStartsView;
    @Bind(R.id.event_end_dates) TextView dateEndsView;
    @Bind(R.id.event_description) TextView descriptionView;
    @Bind(R.id.event_picture) ImageView pictureView;
    @Bind(R.id.event_amount) TextView amountView;
    @Bind(R.id.event_stats) TextView statsView;
    @Bind(R.id.btn_attending_toggle) SwitchCompat toggleAttendingView;

    /**
     * Fetches the full event for the current event's remote id, so event must be non-null on
     * entry. The callback stores the result straight away and posts the dialog dismissal and view
     * filling.
     */
    private void loadEvent() {
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .content(R.string.message_event_getting_info)
                .progress(true, 0).cancelable(true).canceledOnTouchOutside(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the wait leaves the screen, since without the fetched event
                        // there is nothing to show.
                        dialogInterface.dismiss();
                        EventFragment.this.popBackStack();
                    }
                })
                .build();
        dialog.show();
        eventDialog = dialog;

        final ResultCallback callback = new ResultCallback<Event>() {
            @Override
            public void onResult(final Event data) {
                // Stored before posting so showEvent, which reads the field, sees the new value; a
                // null result ends in the not-found toast.
                event = data;
                post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showEvent();
                    }
                });
            }
        };

        // An earlier lookup is cancelled so it does not keep running next to the new one.
        if (eventTask != null) eventTask.cancel(true);
        eventTask = new EventByIdTask(event.getRemoteId(), callback);
        eventTask.execute();
    }

    /**
     * Fills the views from event; it runs directly when the event was already complete, or after a
     * lookup.
     */
    private void showEvent() {
        if (event == null) {
            ToastBuilder.create(activity).setMessageResId(R.string.message_event_not_found).show();
            popBackStack();
            return;
        }

        titleView.setText(event.getTitle());
        descriptionView.setText(event.getLongDescription());
        amountView.setText(EventAdapter.formatPrice(event));
        dateStartsView.setText(EventAdapter.buildStartDateText(event));
        dateEndsView.setText(EventAdapter.formatDate(event.getEndDate()));
        statsView.setText(EventAdapter.buildStatsText(event));

        // setChecked fires the checked-change listener, so the tag marks this change as coming
        // from code. onCheckedChanged sees just_started and returns without recording an
        // impression or showing a toast. The tag is reset afterwards so later taps are recorded.
        toggleAttendingView.setTag("just_started");
        toggleAttendingView.setChecked(event.isAttending());
        toggleAttendingView.setTag("done");

        ImageLoader.loadImageUrlSimple(activity,
                RemoteConfig.getEventImageUrl(event.getImageFull()), pictureView);

        // When the artist list already holds entries, as after the view is recreated, the grid is
        // left alone and the view is not recorded again.
        if (!artists.isEmpty()) return;

        artists.addAll(event.getArtists());
        // Insertion starts at 0 because the list was empty just before the addAll.
        artistsAdapter.notifyItemRangeInserted(0, artists.size());

        // Record the view of this event
        EventRepositoryDispatcher.getInstance().recordView(event.getRemoteId());
    }

    /********************************************************************
     *                     Override Methods                             *
     ********************************************************************/

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing does not consume the item; the method still returns the superclass result.
        switch (item.getItemId()) {
            case R.id.action_share:
                EventSharer eventSharer = new EventSharer(activity, event);
                eventSharer.share();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // Reads back the event that newInstance stored under the key event.
            event = (Event) getArguments().getSerializable("event");
        }
    }

    @Override
    public void onDestroy() {
        // Stops the lookup and closes its dialog so neither outlives the fragment.
        if (eventTask != null) eventTask.cancel(true);
        if (eventDialog != null) eventDialog.dismiss();
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        clearViews(container);
        return inflater.inflate(R.layout.fragment_event, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every annotated field used below, including recyclerView, is
        // assigned here.
        ButterKnife.bind(this, view);

        setupToolbar(view, getTitle(), false);

        artistsAdapter = new EventArtistAdapter(artists, this);
        recyclerView.setAdapter(artistsAdapter);

        int orientation = StaggeredGridLayoutManager.VERTICAL;
        int itemWidthDp = DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity);
        // The column count comes from the screen and the item width in dp. The same count feeds
        // both the spacing decoration and the staggered layout, so the gaps match the columns.
        int columnCount = DisplayUtils.calculateColumnCount(activity, itemWidthDp);
        int itemSpacingDp = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(columnCount,
                itemSpacingDp, false);
        recyclerView.addItemDecoration(itemDecoration);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                columnCount, orientation);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling for the artist grid, so it takes no part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);

        // An incomplete event is fetched first; a complete one is shown at once.
        if (!event.isComplete()) loadEvent();
        else showEvent();
    }

    @OnCheckedChanged(R.id.btn_attending_toggle)
    public void onCheckedChanged(SwitchCompat button) {
        // Skips the change that showEvent makes while setting the switch from the event; only
        // changes carrying another tag are recorded.
        if (button.getTag() == "just_started") {
            Logger.logInfo("Rejected...");
            return;
        }

        // The new state decides the impression: checked records ATTENDING, unchecked records
        // DECLINE, each followed by its own toast.
        if (button.isChecked()) {
            EventRepositoryDispatcher.getInstance().recordImpression(
                    event.getRemoteId(), EventImpression.ATTENDING, null);
            ToastBuilder.create(activity).setMessageResId(
                    R.string.message_event_impression_attending).show();
        } else {
            EventRepositoryDispatcher.getInstance().recordImpression(
                    event.getRemoteId(), EventImpression.DECLINE, null);
            ToastBuilder.create(activity).setMessageResId(
                    R.string.message_event_impression_not_attending).show();
        }
    }

    /********************************************************************
     *                        Listener Methods                          *
     ********************************************************************/

    @Override
    public void onItemClick(Artist artist, ArtistViewHolder viewHolder) {
        MainActivity.showFragment(ArtistFragment.newInstance(artist), true);
    }

    @Override
    public void onOptionsMenu(Artist artist, ArtistViewHolder viewHolder) {
        // The dialog uses the child fragment manager so it belongs to this fragment, and each
        // chosen item is handed to ArtistContextMenu to carry out.
        ArtistContextMenuDialog.show(activity, getChildFragmentManager(), artist, new ContextMenuItemListener<Artist>() {
            @Override
            public void onItemSelected(ContextMenuItem<Artist> item) {
                ArtistContextMenu.handleMenuItemSelected(activity, item);
            }
        });
    }

    /********************************************************************
     *                  Initiate Class Instance Methods                 *
     ********************************************************************/

    public static EventFragment newInstance(Event event) {
        EventFragment fragment = new EventFragment();

        Bundle extras = new Bundle();
        // The event travels as a Serializable argument, which lets onCreate restore it when the
        // fragment is recreated.
        extras.putSerializable("event", event);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the share action, which onOptionsItemSelected handles by sharing the current event.
        super.setupMenu(menu, inflater, R.menu.menu_event, new ItemMetrics[]{
                new ItemMetrics(R.id.action_share, R.string.share_icon)
        });
    }
}
