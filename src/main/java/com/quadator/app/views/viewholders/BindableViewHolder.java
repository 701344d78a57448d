/*
 * Abstract RecyclerView holder that adds a typed bindItem hook, so an adapter can fill any
 * subclass with one item of type T.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {
    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(T item);
}
