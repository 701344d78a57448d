/*
 * Lists albums on top of BaseContentAdapter and picks one of three album layouts from the
 * ContentViewHolderType given at construction. Because that type is fixed per adapter, every
 * content row uses the same layout. The base class decides per position whether a row is header,
 * content or footer. Header and loading both start disabled.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Album;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;

import java.util.List;

public class AlbumAdapter extends BaseContentAdapter<Album> {


    /**
     * Same list object that was passed to the base class, so base methods such as addItems and
     * replaceItems change what this field sees.
     */
    List<Album> items;
    ContentViewHolderType viewType;
    AlbumViewHolder.AlbumClickListener listener;

    public AlbumAdapter(ContentViewHolderType viewType, List<Album> items, AlbumViewHolder.AlbumClickListener listener) {
        super(items, false, false);
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * Inflates from the parent's context rather than the given inflater; the base class builds
     * that inflater from the same context, so the result matches.
     */
    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        switch (viewType) {
            case BIG: {
                return new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_big, parent, false));
            }
            case MEDIUM: {
                return new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_medium, parent, false));
            }
            case GRID: {
                return new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_album_big_grid, parent, false));
            }
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // A footer is only requested while loading is enabled, and then this returns the
        // loading-more spinner row.
        if (isLoadingEnabled()) {
            return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check keeps the loading footer row from being bound as an album.
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            Album album = items.get(position);
            albumViewHolder.bindItem(album);
            albumViewHolder.setClickListener(listener, album);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
