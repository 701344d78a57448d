/*
 * Binds TestFragment's recycler view. bind looks up R.id.recycler_view in the source and casts it
 * into target.recyclerView. unbind sets that field back to null. findRequiredView fails if the
 * layout has no such view.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMRecyclerView;

public class TestFragment$$ViewBinder<T extends com.quadator.app.fragments.TestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
