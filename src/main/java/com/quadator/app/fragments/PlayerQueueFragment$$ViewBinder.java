/*
 * Binds PlayerQueueFragment's song list, progress bar and error view from the inflated layout into
 * its fields, failing with the quoted field name if an id is missing. unbind sets the same three
 * fields to null. No click listeners are set here.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class PlayerQueueFragment$$ViewBinder<T extends PlayerQueueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_songs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_songs, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
    target.errorView = null;
  }
}
