/*
 * Shows songs in a layout chosen by ContentViewHolderType and acts as the click listener for its
 * own rows. A tap is passed on to the outer listener and then starts playback of the whole list
 * from the tapped index through the app's PlaylistManager. Drag moves and swipes are mirrored into
 * PlaylistManager. markPlayingSong posts updates that set or clear each item's playing flag and
 * refresh that row. The most recently built instance is kept in a static field that getInstance()
 * returns.
 */
package com.quadator.app.views.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.header.touch.ItemTouchListener;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;
import com.quadator.app.views.viewholders.SongViewHolder;

import java.util.Collections;
import java.util.List;

public class SongAdapter extends BaseContentAdapter<Song> implements ItemTouchListener, SongViewHolder.SongItemListener {
    /**
     * Every constructor call overwrites this, so getInstance returns the latest adapter, or null
     * before any has been built.
     */
    private static SongAdapter instance;
    private boolean selectable = false;
    /**
     * Tied to the looper of the thread that builds the adapter; setSongPlaying posts through it.
     */
    Handler handler = new Handler(Looper.myLooper());
    ContentViewHolderType viewType;
    List<Song> items;
    SongViewHolder.SongItemListener listener;

    public SongAdapter(ContentViewHolderType viewType, List<Song> items, SongViewHolder.SongItemListener listener) {
        // Rows are not selectable by default.
        this(viewType, items, listener, false);
    }

    public static SongAdapter getInstance() {
        return instance;
    }

    public SongAdapter(ContentViewHolderType viewType, List<Song> items, SongViewHolder.SongItemListener listener, boolean selectable) {
        super(items,false, false);
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
        instance = this;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        if (isLoadingEnabled())
            return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongViewHolder) {
            SongViewHolder viewHolder = (SongViewHolder) holder;
            Song song = items.get(position);
            viewHolder.bindItem(song);
            // Registers the adapter itself rather than the outer listener, so a tap first reaches
            // onItemClick here, which passes it on and then starts playback.
            viewHolder.setClickListener(this, song);
        }
    }

    public void markPlayingSong(final Song song) {
        if (song == null) return;
        // The scan is posted to the calling thread's looper, so it runs after the current message
        // rather than at once.
        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                //Update playing song
                int position = -1;
                // The position counter also advances on null entries, so it always equals the list
                // index. For example, with [A, null, B] and song B, A is cleared if it is playing,
                // index 1 is skipped, and B at index 2 is set playing.
                for (Song item : items) {
                    position++;
                    if (item == null)
                        continue;
                    // Songs are matched by getIntId, not by object identity. Only items already
                    // playing are cleared, so rows that do not change are not refreshed.
                    if (item.getIntId() == song.getIntId()) {
                        setSongPlaying(true, item, position);

                    } else {
                        if (item.isPlaying())
                            setSongPlaying(false, item, position);
                    }
                }
            }
        });

    }

    private void setSongPlaying(final boolean playing, Song item, final int position) {
        // Each change is posted again, with zero delay, so it runs after the whole scan. It reads
        // items by position at that later time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                items.get(position).setPlaying(playing);
                notifyItemChanged(position);

            }
        }, 0);
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Only four layouts are handled; any other value, such as GRID, returns null.
        switch (viewType) {
            case SMALL:
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_small, parent, false));
            case MEDIUM:
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_medium, parent, false));
            case BIG:
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_big, parent, false));
            case SONG_QUEUE:
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_queue, parent, false));

        }
        return null;
    }


    @Override
    public void onItemClick(Song song, SongViewHolder holder) {

        if (listener != null)
            listener.onItemClick(song, holder);
        // indexOf finds the first equal element, so with duplicate songs playback starts at the
        // first copy.
        int index = items.indexOf(song);
        QuadaTorApplication.getPlaylistManager().play(items, index, 0);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //Collections.swap (Object Array, index of first element you want to use, index of second element you want to use)
        Collections.swap(items, fromPosition, toPosition);
        // The list is swapped first, then the RecyclerView is told, then PlaylistManager gets the
        // same two indices, so both keep the same order. Returning true reports the move as done.
        notifyItemMoved(fromPosition, toPosition);
        //Apply the same move to the playlist manager
        QuadaTorApplication.getPlaylistManager().moveItem(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemSwipe(int position) {
        Song song = items.get(position);
        // A swipe on a null entry does nothing.
        if (song == null) {
            return;
        }

            PlaylistManager playlistManager = QuadaTorApplication.getPlaylistManager();
            PlaylistTrack currentTrack = playlistManager.getCurrentTrack();
            // While the current track's song is playing, the swipe is undone by refreshing the row
            // so it redraws in place. Otherwise the entry is removed only through PlaylistManager;
            // this method does not change items here.
            if(currentTrack != null && playlistManager.isPlaying(currentTrack.getSong())){
                notifyItemChanged(position);
            } else {
                playlistManager.removeItem(position);
            }
    }

    @Override
    public void onMenuRequested(Song song, SongViewHolder holder) {
        // Menu and drag events are only passed on; with no outer listener they are dropped.
        if (listener != null)
            listener.onMenuRequested(song, holder);
    }

    @Override
    public void onItemDrag(Song song, SongViewHolder holder) {
        if (listener != null)
            listener.onItemDrag(song, holder);
    }
}
