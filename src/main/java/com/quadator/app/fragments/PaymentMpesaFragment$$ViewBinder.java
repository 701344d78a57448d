/*
 * Wires the M-Pesa payment layout into its fragment. bind looks up six required views by id, casts
 * each into the matching field on the target, and attaches debounced click handlers to the copy
 * and pay buttons that call copyTillNo and onPay. unbind clears the same six fields, so the
 * fragment no longer refers to views from a torn-down layout.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class PaymentMpesaFragment$$ViewBinder<T extends PaymentMpesaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is absent from source, so
    // a layout without any of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.instructions, "field 'instructionsView'");
    target.instructionsView = finder.castView(view, R.id.instructions, "field 'instructionsView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.amount, "field 'amountView'");
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phone_no, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.form_box, "field 'formView'");
    target.formView = finder.castView(view, R.id.form_box, "field 'formView'");
    view = finder.findRequiredView(source, R.id.instruction_box, "field 'instructionsBoxView'");
    target.instructionsBoxView = finder.castView(view, R.id.instruction_box, "field 'instructionsBoxView'");
    view = finder.findRequiredView(source, R.id.copy_paybill, "method 'copyTillNo'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps on
    // the copy button run copyTillNo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyTillNo();
      }
    });
    // The pay button is debounced the same way, which keeps a double tap from starting two payment
    // requests at once.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six field references are dropped; the click listeners set in bind stay attached to
    // their views.
    target.instructionsView = null;
    target.progressView = null;
    target.amountView = null;
    target.phoneView = null;
    target.formView = null;
    target.instructionsBoxView = null;
  }
}
