/*
 * ButterKnife binder for KMPromoView: bind finds each required view in the source by id, casts it
 * into the matching field on the target and hooks the toggle and verify buttons to the target's
 * click methods; unbind clears the four fields.
 */
package com.quadator.app.views.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class KMPromoView$$ViewBinder<T extends KMPromoView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only feeds the error ButterKnife raises when the id isn't found in the
    // source.
    view = finder.findRequiredView(source, R.id.promo_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.promo_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.promo_code, "field 'codeView'");
    target.codeView = finder.castView(view, R.id.promo_code, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.btn_toggle_promo, "field 'toggleFormView' and method 'onToggleForm'");
    target.toggleFormView = finder.castView(view, R.id.btn_toggle_promo, "field 'toggleFormView'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggleForm();
      }
    });
    view = finder.findRequiredView(source, R.id.promo_form, "field 'formView'");
    target.formView = finder.castView(view, R.id.promo_form, "field 'formView'");
    // The verify button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_verify_code, "method 'onVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVerifyCode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.descriptionView = null;
    target.codeView = null;
    target.toggleFormView = null;
    target.formView = null;
  }
}
