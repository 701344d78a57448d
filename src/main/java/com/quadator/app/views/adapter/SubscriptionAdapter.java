/*
 * Shows subscription packages, one layout_subscription_package row per entry, and binds each
 * package and the shared SubscriptionListener to its holder. getItemCount reads the list without a
 * null check, so the constructor's list must not be null.
 */
package com.quadator.app.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.models.SubscriptionPackage;
import com.quadator.app.views.viewholders.SubscriptionViewHolder;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> {
    List<SubscriptionPackage> items;
    SubscriptionViewHolder.SubscriptionListener listener;

    public SubscriptionAdapter(List<SubscriptionPackage> items, SubscriptionViewHolder.SubscriptionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        if(holder == null) return;

        // The position indexes the list directly, because every row is a package and there is no
        // header or footer.
        SubscriptionPackage item = items.get(position);
        holder.bindItem(item);
        holder.setClickListener(listener,item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one holder and layout; viewType is ignored.
        return new SubscriptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subscription_package, parent, false));
    }

}
