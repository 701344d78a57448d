/*
 * Binds the recycler, progress and error views of PlaylistsListingFragment, or any subclass since
 * T extends it, by resource id, casting each to its widget type. unbind clears the three fields
 * again so the fragment stops holding views after its view is torn down.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class PlaylistsListingFragment$$ViewBinder<T extends PlaylistsListingFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id matches the @Bind annotation on the fragment's recyclerView field. If it is missing,
    // binding stops with an error naming the quoted field.
    view = (View) finder.findRequiredView(source, R.id.recycler_view_playlists, "field 'recyclerView'");
    target.recyclerView = (KMRecyclerView) finder.castView(view, R.id.recycler_view_playlists, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = (KMProgressBar) finder.castView(view, R.id.progress, "field 'progressView'");
    view = (View) finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = (KMErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
    target.errorView = null;
  }
}
