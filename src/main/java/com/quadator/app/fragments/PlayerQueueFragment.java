/*
 * Shows the playlist manager's queue as an editable list. onViewCreated hides the floating player,
 * builds a SongAdapter over the fragment's songs list and attaches an ItemTouchHelper for swipes
 * and drags. It then copies the manager's tracks into that list only if the list is still empty.
 * Bus events for added and removed songs insert into or delete from the list at the event's
 * position, and tapping a row makes it the manager's current item. onDestroy shows the floating
 * player again.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import com.quadator.app.R;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.header.touch.OnStartDragListener;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.header.touch.SwipeCallback;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.RemoveFromQueueEvent;
import com.quadator.app.managers.events.SongAddedEvent;
import com.quadator.app.managers.events.ToggleFloatingPlayerEvent;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList2;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlayerQueueFragment extends ToolbarFragment implements SongViewHolder.SongItemListener, OnStartDragListener {
    /**
     * Created with each view in onViewCreated; both drag entry points call startDrag on it, so
     * they rely on a view having been built.
     */
    private ItemTouchHelper itemTouchHelper;

    @Bind(R.id.progress) KMProgressBar progressView;
    @Bind(R.id.error_view) KMErrorView errorView;
    @Bind(R.id.recycler_view_songs) KMRecyclerView recyclerView;

    SongAdapter adapter;
    /**
     * The adapter is built from this list, and each edit below is followed by a matching notify
     * call.
     */
    List<Song> songs = new ArrayList<>();
    /**
     * Read once, when the fragment object is created.
     */
    PlaylistManager playlistManager = QuadaTorApplication.getPlaylistManager();

    /**
     * Appends each queued track's song in the manager's order and reports the range as inserted
     * from 0. That holds because it only runs on an empty list: three queued tracks give
     * notifyItemRangeInserted(0, 3).
     */
    private void loadQueueSongs() {
        for (PlaylistTrack item : playlistManager.getItems()) {
            songs.add(item.getSong());
        }

        adapter.notifyItemRangeInserted(0, songs.size());
    }

    public static PlayerQueueFragment newInstance() {
        return new PlayerQueueFragment();
    }

    @Override public String getTitle() {
        return resolveString(R.string.up_next);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.setupMenu(menu, inflater, R.menu.menu_player_queue,
                new ItemMetrics[] {
                        new ItemMetrics(R.id.action_save_playlist, R.string.add_to_playlist_icon)
                });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save_playlist:
                // Wraps the list as currently shown, including any edits made through bus events,
                // into a SongList2.
                AddToPlaylistFragment.show(getChildFragmentManager(), new SongList2(songs));
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onDestroy() {
        // Shows again the floating player that onViewCreated hid.
        EventBus.post(new ToggleFloatingPlayerEvent(ToggleFloatingPlayerEvent.Visibility.SHOW));
        super.onDestroy();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_queue, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);

        EventBus.post(new ToggleFloatingPlayerEvent(ToggleFloatingPlayerEvent.Visibility.HIDE));
        adapter = new SongAdapter(ContentViewHolderType.SONG_QUEUE, songs, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));

        SwipeCallback callback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // A list kept while only the view was recreated already holds the queue; loading again
        // would append duplicates.
        if (!songs.isEmpty()) return;
        loadQueueSongs();
    }

    /**
     * Drags can start from the song row's listener here or from OnStartDragListener below; both go
     * to the same helper.
     */
    @Override public void onItemDrag(final Song song, final SongViewHolder songViewHolder) {
        itemTouchHelper.startDrag(songViewHolder);
    }

    @Override public void onMenuRequested(Song song, SongViewHolder songViewHolder) {
        SongContextMenuDialog.show(activity, getFragmentManager(), song, new ContextMenuItemListener<Song>() {
            @Override
            public void onItemSelected(ContextMenuItem<Song> menuItem) {
                // Menu choices go straight to SongContextMenu, as in PlayerFragment.
                SongContextMenu.handleItemClick(activity, menuItem);
            }
        });
    }

    @Subscribe
    public void onSongAddedEvent(SongAddedEvent event) {
        if (event != null) {
            if (event.getSong() != null) {
                // The event's position is used as is: on a five-song list an insert at 2 moves
                // songs 2 to 4 down by one before the adapter is told. A position above the list
                // size throws IndexOutOfBoundsException.
                songs.add(event.getPosition(), event.getSong());
                adapter.notifyItemInserted(event.getPosition());
            }
        }
    }

    @Subscribe
    public void onSongRemovedEvent(RemoveFromQueueEvent event) {
        if (event != null) {
            if (event.getSong() != null) {
                // remove(int) removes by index, so the event's song only decides whether anything
                // happens, and whichever song is at that position goes.
                songs.remove(event.getPosition());
                adapter.notifyItemRemoved(event.getPosition());
            }
        }
    }

    @Override public void onItemClick(Song song, SongViewHolder songViewHolder) {
        // The queue item is selected through the song's int id; SongAdapter then plays the queue
        // from it, so one tap makes one play.
        long id = song.getIntId();
        playlistManager.setCurrentItem(id);
    }

    @Override public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Same drag start as onItemDrag, for callers that hold only a ViewHolder.
        itemTouchHelper.startDrag(viewHolder);
    }
}
