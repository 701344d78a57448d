/*
 * Fills PlaylistBigRowViewHolder's nameView field from the required R.id.playlist_name view, and
 * clears that field again in unbind.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class PlaylistBigRowViewHolder$$ViewBinder<T extends PlaylistBigRowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.playlist_name, "field 'nameView'");
  }

  @Override public void unbind(final T target) {
    target.nameView = null;
  }
}
