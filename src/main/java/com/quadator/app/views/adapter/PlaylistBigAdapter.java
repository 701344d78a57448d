/*
 * Gives the RecyclerView one PlaylistBigRowViewHolder, on the layout_playlist_big layout, for each
 * entry in the playlist list it holds.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.Playlist;
import com.quadator.app.views.viewholders.PlaylistBigRowViewHolder;

import java.util.List;

public class PlaylistBigAdapter extends RecyclerView.Adapter<PlaylistBigRowViewHolder> {

    List<Playlist> items;

    public PlaylistBigAdapter(List<Playlist> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public PlaylistBigRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder and layout; viewType is not consulted.
        return new PlaylistBigRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_big, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistBigRowViewHolder holder, int position) {

    }
}
