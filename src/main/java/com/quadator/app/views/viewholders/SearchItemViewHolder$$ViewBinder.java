/*
 * Fills SearchItemViewHolder's titleView field from the required R.id.item_title view, and clears
 * that field again in unbind.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class SearchItemViewHolder$$ViewBinder<T extends SearchItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.item_title, "field 'titleView'");
  }

  @Override public void unbind(final T target) {
    target.titleView = null;
  }
}
