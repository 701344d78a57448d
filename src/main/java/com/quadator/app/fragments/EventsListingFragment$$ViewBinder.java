/*
 * Binds EventsListingFragment's list, progress bar and error view from the inflated layout by id
 * and cast, each required to be present. unbind clears the same three fields so no view references
 * remain after the layout is gone.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class EventsListingFragment$$ViewBinder<T extends EventsListingFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_events, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_events, "field 'recyclerView'");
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
