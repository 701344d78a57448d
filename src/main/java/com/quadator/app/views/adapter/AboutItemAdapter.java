/*
 * RecyclerView adapter that shows a list of MediaDetails rows inflated from layout_about_item. On
 * each bind it hands the holder both the item and the listener together with that same item, so a
 * callback can report exactly which MediaDetails was involved.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.MediaDetails;
import com.quadator.app.views.viewholders.AboutItemViewHolder;

import java.util.List;

public class AboutItemAdapter extends RecyclerView.Adapter<AboutItemViewHolder> {

    List<MediaDetails> items;
    OnAboutItemBoundListener listener;

    /**
     * Passed to every holder along with its row's details; when it is invoked is decided by
     * AboutItemViewHolder.
     */
    public interface OnAboutItemBoundListener {
        void onItemBound(AboutItemViewHolder holder, MediaDetails details);
    }

    public AboutItemAdapter(List<MediaDetails> items, OnAboutItemBoundListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public AboutItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AboutItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_about_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AboutItemViewHolder holder, int position) {
        holder.bindItem(items.get(position));
        holder.setItemClickListener(listener, items.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return items.size();
    }
}
