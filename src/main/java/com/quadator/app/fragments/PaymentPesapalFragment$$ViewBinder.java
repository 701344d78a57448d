/*
 * Copies the webview and progress views from the inflated layout into a PaymentPesapalFragment's
 * fields on bind, failing if either id is missing. On unbind it nulls both fields so the fragment
 * keeps no views once they are gone.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class PaymentPesapalFragment$$ViewBinder<T extends com.quadator.app.fragments.PaymentPesapalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressView = null;
  }
}
