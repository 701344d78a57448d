/*
 * Connects LoadingMoreViewHolder's progressView field to the R.id.progress view: bind finds the
 * view in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class LoadingMoreViewHolder$$ViewBinder<T extends LoadingMoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
  }

  @Override public void unbind(final T target) {
    target.progressView = null;
  }
}
