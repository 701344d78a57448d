/*
 * Shows one box per DynamicListItem2, each inflated from layout_listing_box. It hands each bound
 * holder and each view-all tap to a DynamicListListener.
 */
package com.quadator.app.views.adapter.dynamiclist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import java.util.List;

public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListViewHolder> {

    // Dynamic items
    List<DynamicListItem2> items;
    /**
     * Optional; when null, boxes are still bound, but neither the bound callback nor the view-all
     * click is set up.
     */
    DynamicListListener listener;

    public DynamicListAdapter(List<DynamicListItem2> items, DynamicListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final DynamicListViewHolder holder, int position) {

        final DynamicListItem2 item = items.get(position);
        if(item == null) return;

        // Bind an item to the box
        holder.bind(item);

        // The listener is called only after holder.bind, so it receives a holder already filled
        // from the item.
        if(listener == null) return;

        // Notify the holder has been bound
        listener.onItemBound(item,holder);

        // View all item click
        holder.viewAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item and holder captured for this bind.
                listener.onViewAllClicked(item,holder);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public DynamicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listing_box,parent, false));
    }

}
