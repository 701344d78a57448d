/*
 * Binds six views of MyAccountFragment and wires the subscribe and top-up buttons to onSubscribe
 * and onTopup. The buttons use ButterKnife's DebouncingOnClickListener, which ignores further
 * clicks that arrive right after one has been handled. findRequiredView makes every id in this
 * binder mandatory in the inflated layout.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class MyAccountFragment$$ViewBinder<T extends MyAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_account, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_account, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.member_since, "field 'memberSinceView'");
    target.memberSinceView = finder.castView(view, R.id.member_since, "field 'memberSinceView'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'balanceView'");
    target.balanceView = finder.castView(view, R.id.account_balance, "field 'balanceView'");
    view = finder.findRequiredView(source, R.id.fullnames, "field 'namesView'");
    target.namesView = finder.castView(view, R.id.fullnames, "field 'namesView'");
    view = finder.findRequiredView(source, R.id.account_type, "field 'accountTypeView'");
    target.accountTypeView = finder.castView(view, R.id.account_type, "field 'accountTypeView'");
    view = finder.findRequiredView(source, R.id.subscription_expires, "field 'subscriptionExpiresView'");
    target.subscriptionExpiresView = finder.castView(view, R.id.subscription_expires, "field 'subscriptionExpiresView'");
    // The button view itself is not stored in any field. Only its listener keeps a reference to
    // target.
    view = finder.findRequiredView(source, R.id.btn_subscribe, "method 'onSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribe();
      }
    });
    // view is reused for the second button. This works because the first listener is already set
    // and does not capture the variable.
    view = finder.findRequiredView(source, R.id.btn_topup, "method 'onTopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.memberSinceView = null;
    target.balanceView = null;
    target.namesView = null;
    target.accountTypeView = null;
    target.subscriptionExpiresView = null;
  }
}
