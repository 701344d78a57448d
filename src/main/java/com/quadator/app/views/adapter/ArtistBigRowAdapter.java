/*
 * Plain RecyclerView adapter that inflates one layout_artist_big row per artist in the list. Its
 * size comes from the list, and a null list counts as empty.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Artist;
import com.quadator.app.views.viewholders.ArtistBigRowViewHolder;

import java.util.List;

public class ArtistBigRowAdapter extends RecyclerView.Adapter<ArtistBigRowViewHolder> {

    List<Artist> items;

    /**
     * Keeps the caller's list by reference, so later changes show up once the adapter is notified.
     */
    public ArtistBigRowAdapter(List<Artist> items) {
        this.items = items;
    }

    @Override
    public ArtistBigRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistBigRowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_artist_big, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistBigRowViewHolder holder, int position) {
        // Rows are left unbound.
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
