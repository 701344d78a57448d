/*
 * Connects the subscription popup's layout to its fragment. bind looks up each required view by id
 * and stores the labels, the two balance boxes and the promo widget into the target's fields. It
 * also attaches click listeners that forward taps on the two payment-method buttons and the pay
 * button to the fragment's handlers. unbind clears the same seven fields, which the fragment reads
 * only after bind has run.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class SubscribeFragment$$ViewBinder<T extends SubscribeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and is used in the error findRequiredView raises when
    // the id is absent from the layout, so a missing view fails here rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.account_balance, "field 'balanceView'");
    target.balanceView = finder.castView(view, R.id.account_balance, "field 'balanceView'");
    view = finder.findRequiredView(source, R.id.package_cost, "field 'costView'");
    target.costView = finder.castView(view, R.id.package_cost, "field 'costView'");
    view = finder.findRequiredView(source, R.id.price_local, "field 'priceLocal'");
    target.priceLocal = finder.castView(view, R.id.price_local, "field 'priceLocal'");
    view = finder.findRequiredView(source, R.id.price_international, "field 'priceInternational'");
    target.priceInternational = finder.castView(view, R.id.price_international, "field 'priceInternational'");
    view = finder.findRequiredView(source, R.id.has_balance_box, "field 'hasBalanceView'");
    // The two balance boxes are stored as plain View with no cast, since the fragment only toggles
    // their visibility.
    target.hasBalanceView = view;
    view = finder.findRequiredView(source, R.id.no_balance_box, "field 'noBalanceView'");
    target.noBalanceView = view;
    view = finder.findRequiredView(source, R.id.promo_code_view, "field 'promoCodeView'");
    target.promoCodeView = finder.castView(view, R.id.promo_code_view, "field 'promoCodeView'");
    view = finder.findRequiredView(source, R.id.pay_international, "method 'onPayInternational'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap reaches onPayInternational once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPayInternational();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_local, "method 'onPayLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPayLocal();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onPayNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPayNow();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.balanceView = null;
    target.costView = null;
    target.priceLocal = null;
    target.priceInternational = null;
    target.hasBalanceView = null;
    target.noBalanceView = null;
    target.promoCodeView = null;
  }
}
