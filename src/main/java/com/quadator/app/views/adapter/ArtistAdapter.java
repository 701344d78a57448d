/*
 * Lists artists on top of BaseContentAdapter and picks one of four artist layouts (small, medium,
 * big or grid) from the ContentViewHolderType fixed at construction. The base class maps each
 * position to a header, content or footer type. Header and loading both start disabled, so every
 * row is content until startLoading is called. Only ArtistViewHolder rows receive data and the
 * click listener.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Artist;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.viewholders.LoadingMoreViewHolder;

import java.util.List;

public class ArtistAdapter extends BaseContentAdapter<Artist> {

    /**
     * Refers to the same list object the base class holds, so items added or removed through base
     * methods appear here too.
     */
    List<Artist> items;
    ContentViewHolderType viewType;
    ArtistViewHolder.ArtistClickListener listener;

    public ArtistAdapter(ContentViewHolderType viewType, List<Artist> items, ArtistViewHolder.ArtistClickListener listener) {
        super(items, false, false);
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The type chosen at construction applies to every row; for example, GRID makes each row
        // inflate layout_artist_grid.
        switch (viewType) {
            case SMALL: {
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_artist_small, parent, false));
            }
            case MEDIUM: {
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_artist_medium, parent, false));
            }
            case BIG: {
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_artist_big, parent, false));
            }
            case GRID: {
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_artist_grid, parent, false));
            }
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The base class asks for a footer only while loading is on, so in practice this path
        // returns the spinner row.
        if (isLoadingEnabled()) {
            return new LoadingMoreViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading footer is a LoadingMoreViewHolder, so the instanceof check stops it from
        // being bound to the entry at its position.
        if (holder instanceof ArtistViewHolder) {
            ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
            Artist artist = items.get(position);
            artistViewHolder.bindItem(artist);
            artistViewHolder.setClickListener(listener, artist);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items != null ? items.size() : 0;
    }
}
