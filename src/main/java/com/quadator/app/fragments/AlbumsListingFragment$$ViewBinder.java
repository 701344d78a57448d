/*
 * Copies three views that a fragment of type T declares onto its fields during bind. Each view is
 * looked up in source by its resource id and cast to the field's type, and unbind sets those same
 * fields back to null.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class AlbumsListingFragment$$ViewBinder<T extends com.quadator.app.fragments.AlbumsListingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field in the report given when the id cannot be
    // found.
    view = finder.findRequiredView(source, R.id.recycler_view_albums, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_albums, "field 'recyclerView'");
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
