/*
 * Connects TopupFragment's two payment buttons. The M-Pesa button calls onMpesaTopup and the
 * PayPal button calls onPaypalTopup. DebouncingOnClickListener drops taps that arrive in quick
 * succession. No fields are assigned, so unbind has nothing to clear.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class TopupFragment$$ViewBinder<T extends com.quadator.app.fragments.TopupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_mpesa_topup, "method 'onMpesaTopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMpesaTopup();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_paypal_topup, "method 'onPaypalTopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaypalTopup();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
