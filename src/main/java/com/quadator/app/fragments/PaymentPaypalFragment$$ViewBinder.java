/*
 * Connects the PayPal payment layout to its fragment: bind finds four required views by id and
 * casts them into the target's fields, and unbind nulls the same four fields. No click handlers
 * are attached here; the retry action is wired in the fragment itself.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class PaymentPaypalFragment$$ViewBinder<T extends PaymentPaypalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup raises an error naming the field if the id is missing, so the inflated layout
    // must define all four ids.
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.transaction_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.transaction_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.transaction_amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.transaction_amount, "field 'amountView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the fragment's references to the discarded layout's views.
    target.errorView = null;
    target.progressView = null;
    target.nameView = null;
    target.amountView = null;
  }
}
