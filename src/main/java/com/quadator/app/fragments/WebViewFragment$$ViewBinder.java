/*
 * Binds WebViewFragment's web view. bind finds R.id.webview in the source and casts it into
 * target.webView, and unbind nulls that field again. A layout without that id makes
 * findRequiredView fail.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class WebViewFragment$$ViewBinder<T extends com.quadator.app.fragments.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
