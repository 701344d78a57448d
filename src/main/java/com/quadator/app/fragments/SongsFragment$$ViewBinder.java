/*
 * Connects SongsFragment's recyclerView field to the view with id recycler_view_songs, failing
 * through the finder if that view is missing, and clears the field again on unbind.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class SongsFragment$$ViewBinder<T extends SongsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_songs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_songs, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
