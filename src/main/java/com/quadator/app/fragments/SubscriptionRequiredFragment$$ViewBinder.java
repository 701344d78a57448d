/*
 * Attaches click listeners to the subscribe and download buttons of the subscription-required
 * popup, forwarding each tap to the fragment's onSubscribe or onDownload.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class SubscriptionRequiredFragment$$ViewBinder<T extends SubscriptionRequiredFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_subscribe, "method 'onSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubscribe();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownload();
      }
    });
  }

  /**
   * Nothing is cleared because bind stores no fields; the listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
  }
}
