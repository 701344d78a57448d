/*
 * Binds MainFragment's bottom bar from the inflated view and nulls it in unbind; ButterKnife.bind
 * in onViewCreated drives both.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'navigationTabBar'");
    target.navigationTabBar = finder.castView(view, R.id.bottom_bar, "field 'navigationTabBar'");
  }

  @Override
  public void unbind(T target) {
    target.navigationTabBar = null;
  }
}
