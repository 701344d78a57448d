/*
 * Connects SearchFragment to its layout by finding the recycler and progress views by id and
 * casting them into the fragment's fields. It also makes taps on both the search box and the
 * search icon call onSearch, and unbind clears the two view fields.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_dynamic, "field 'recommendationsRecyclerView'");
    target.recommendationsRecyclerView = finder.castView(view, R.id.recycler_view_dynamic, "field 'recommendationsRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_dynamic, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_dynamic, "field 'progressView'");
    // findRequiredView fails with the given description if the id is absent from the layout, and
    // the debouncing listener drops rapid repeated taps.
    view = finder.findRequiredView(source, R.id.search_box, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearch(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search_icon, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearch(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recommendationsRecyclerView = null;
    target.progressView = null;
  }
}
