/*
 * Generated ButterKnife binder that fills SearchResultsFragment's list and progress fields from an
 * inflated view and clears them again on unbind.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class SearchResultsFragment$$ViewBinder<T extends SearchResultsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_search, "field 'recyclerView'");
    target.recyclerView = (KMRecyclerView) finder.castView(view, R.id.recycler_view_search, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_search, "field 'progressView'");
    target.progressView = (KMProgressBar) finder.castView(view, R.id.progress_search, "field 'progressView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
  }
}
