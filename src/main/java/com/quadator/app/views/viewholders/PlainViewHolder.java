package com.quadator.app.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a view with no bound data and no view lookups.
 */
public class PlainViewHolder extends RecyclerView.ViewHolder {

    /**
     * Constructor for a plain recyclerView view holder with no bound data
     *
     * @param itemView {@link View}
     */
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
