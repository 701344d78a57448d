/*
 * Plain adapter that shows an event's artists in layout_event_artist rows. It reuses
 * ArtistViewHolder and binds each artist together with the click listener for that artist.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Artist;
import com.quadator.app.views.viewholders.ArtistViewHolder;

import java.util.List;

public class EventArtistAdapter extends RecyclerView.Adapter<ArtistViewHolder> {

    List<Artist> items;
    ArtistViewHolder.ArtistClickListener listener;


    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public EventArtistAdapter(List<Artist> items, ArtistViewHolder.ArtistClickListener listener) {
        this.items = items;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        Artist artist = items.get(position);
        holder.bindItem(artist);
        holder.setClickListener(listener, artist);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_event_artist, parent, false));
    }
}
