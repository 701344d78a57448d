/*
 * Draws an array of AccountBlock rows with the fragment_my_account_block_item layout and reports a
 * tapped row to an AccountBlockListener.
 */
package com.quadator.app.views.adapter.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.views.viewholders.AccountBlockItemViewHolder;

public class AccountBlockAdapter extends RecyclerView.Adapter<AccountBlockItemViewHolder> {

    AccountBlock [] blocks;
    AccountBlockListener listener;

    public AccountBlockAdapter(AccountBlock [] blocks,AccountBlockListener listener) {
        this.blocks = blocks;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AccountBlockItemViewHolder holder, int position) {

        // Position indexes the array directly, which stays in range because getItemCount returns
        // the same array's length.
        final AccountBlock block = blocks[position];
        holder.bind(block);

        // With no listener the rows are still bound, but no click handler is set.
        if(listener == null) return;

        // Item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the block captured when this position was bound.
                listener.onBlockSelected(block);
            }
        });

    }

    @Override
    public int getItemCount() {
        return blocks.length;
    }

    @Override
    public AccountBlockItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_account_block_item, parent, false);
        return new AccountBlockItemViewHolder(view);
    }
}
