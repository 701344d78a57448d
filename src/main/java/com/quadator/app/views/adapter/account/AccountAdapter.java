/*
 * Shows a list of account sections in which each BLOCK item holds an array of AccountBlock rows,
 * drawn by a nested vertical list. A tap on a row goes from the nested AccountBlockAdapter to the
 * shared blockListener. That listener passes the row's name to the AccountSelectionListener given
 * at construction.
 */
package com.quadator.app.views.adapter.account;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.R;
import com.quadator.app.views.viewholders.AccountBlockViewHolder;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * View type returned for BLOCK items; onCreateViewHolder compares against it to build the block
    * holder.
    */
   int blockViewType = 2;
   List<AccountListItem> items;
   AccountSelectionListener selectionListener;
   AccountBlockListener blockListener;

    public AccountAdapter(List<AccountListItem> items, AccountSelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
        // Built here so that every nested adapter created in onBindViewHolder receives this same
        // listener instance.
        initBlockListener();
    }

    /**
     * Receive events for account block items
     */
    private void initBlockListener() {
        blockListener = new AccountBlockListener() {
            @Override
            public void onBlockSelected(AccountBlock block) {
                notifyItemSelected(block.getName());
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == blockViewType) {
            return new AccountBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_account_block,parent,false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final AccountListItem current = items.get(position);
        switch (current.getType()) {
            case BLOCK:
                return blockViewType;
        }
        return 0;
    }

    /**
     * Notify the selected account block
     * @param identifier block identifier
     */
    private void notifyItemSelected(String identifier) {
        if(selectionListener == null) return;
        selectionListener.onAccountSelected(identifier);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AccountListItem item = items.get(position);

        if(item == null) return;

        switch (item.getType()) {

            case BLOCK:

                AccountBlockViewHolder viewHolder =(AccountBlockViewHolder) holder;
                // The payload of a BLOCK item must be an AccountBlock array, or this cast throws
                // ClassCastException.
                AccountBlock [] blocks =(AccountBlock[]) item.getPayload();

                // A new inner adapter and layout manager are set on every bind, so a recycled
                // holder shows the blocks of its new position.
                viewHolder.recyclerView.setAdapter(new AccountBlockAdapter(blocks,blockListener));
                viewHolder.recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(
                        viewHolder.recyclerView.getContext(),
                        LinearLayoutManager.VERTICAL,
                        false
                ));
                break;
        }

    }
}
