/*
 * Lists playlists in one layout, chosen once from the ContentViewHolderType given to the
 * constructor. It fills in the header, footer and content hooks that BaseContentAdapter declares.
 * It never makes a header, and makes a loading footer only while isLoadingEnabled() is true.
 * Content rows are bound from the list kept here, and each row gets the listener passed in.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Playlist;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;
import com.quadator.app.views.viewholders.PlaylistViewHolder;

import java.util.List;

public class PlaylistAdapter extends BaseContentAdapter<Playlist> {
    ContentViewHolderType viewType;
    List<Playlist> items;
    PlaylistViewHolder.PlaylistItemListener listener;

    public PlaylistAdapter(ContentViewHolderType viewType, List<Playlist> items, PlaylistViewHolder.PlaylistItemListener listener) {
        super(items, false, false);
        this.viewType = viewType;
        // The same list is given to the base class and also kept here, because onBindViewHolder
        // and getItemCount read this field directly.
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // With loading switched off, no footer holder is made and null is returned.
        if (isLoadingEnabled())
            return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only playlist rows are bound. The position is used directly as the index into items, and
        // no header holder is ever created that could shift it.
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            Playlist playlist = items.get(position);
            viewHolder.bindItem(playlist);
            viewHolder.setClickListener(listener, playlist);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Every case builds the same holder class; only the inflated layout differs. A value not
        // listed here, such as SONG_QUEUE, returns null.
        switch (viewType) {
            case GRID:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_big_grid, parent, false));
            case SMALL:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_small, parent, false));
            case BIG:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_big, parent, false));
            case MEDIUM:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_medium, parent, false));
            case POPUP_ITEM:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_popup, parent, false));
            case MOOD_GRID:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mood_grid, parent, false));
            case MOOD_MEDIUM:
                return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mood_medium, parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }
}
