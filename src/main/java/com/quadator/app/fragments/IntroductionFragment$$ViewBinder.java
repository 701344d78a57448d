/*
 * Binds IntroductionFragment's pager and indicator box from the layout, and gives the connect
 * button a debounced click listener that calls onConnect, so a burst of taps does not run it
 * repeatedly. unbind clears the two fields; the button itself is never stored.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class IntroductionFragment$$ViewBinder<T extends IntroductionFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator_box, "field 'indicatorView'");
    target.indicatorView = finder.castView(view, R.id.indicator_box, "field 'indicatorView'");
    view = finder.findRequiredView(source, R.id.btn_connect, "method 'onConnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConnect();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.indicatorView = null;
  }
}
