/*
 * Connects NotificationsFragment's recycler, error and progress view fields to its layout by id.
 * findRequiredView finds each view, and castView casts it to the field type; the quoted field name
 * appears in the error if either step fails. unbind nulls all three fields.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class NotificationsFragment$$ViewBinder<T extends com.quadator.app.fragments.NotificationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_notifications, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_notifications, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
  }

  /**
   * Clears all three fields so the fragment drops its view references.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.errorView = null;
    target.progressView = null;
  }
}
