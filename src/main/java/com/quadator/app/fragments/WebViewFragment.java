/*
 * Shows a web page inside the app under a toolbar. newInstance stores the title and URL in the
 * arguments, and onCreate copies them into fields. onViewCreated binds the view, sets up the
 * toolbar, then calls loadContent. loadContent pops the fragment when the URL is missing or lacks
 * "http". Otherwise it enables JavaScript and loads the page, and UrlLoadingClient keeps followed
 * links in the same WebView.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;

public class WebViewFragment extends ToolbarFragment {

  @Bind(R.id.webview) WebView webView;

  String pageTitle;
  String pageUrl;
  static final String PAGE_TITLE_KEY = "PAGE_TITLE";
  static final String PAGE_URL_KEY = "PAGE_URL";

  @Override public String getTitle() {
    // Null when no arguments were supplied or the title key was absent.
    return pageTitle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.pageTitle = getArguments().getString(PAGE_TITLE_KEY);
      this.pageUrl = getArguments().getString(PAGE_URL_KEY);
    }
  }


  public static WebViewFragment newInstance(String pageTitle, String pageUrl) {
    WebViewFragment fragment = new WebViewFragment();
    Bundle args = new Bundle();
    args.putString(PAGE_TITLE_KEY, pageTitle);
    args.putString(PAGE_URL_KEY, pageUrl);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_webview, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    setupToolbar(view, getTitle(), false);
    loadContent();
  }

  private void loadContent() {
    // Any URL containing "http" passes, which includes "https" URLs. A null URL, or one without
    // that substring, closes the fragment before the WebView is touched.
    if (pageUrl == null || !pageUrl.contains("http")) {
      popBackStack();
      return;
    }
    if (pageTitle != null) {
      setTitle(pageTitle);
    }
    WebSettings webSettings = webView.getSettings();
    // JavaScript is enabled before the first loadUrl so scripts on the loaded page run.
    webSettings.setJavaScriptEnabled(true);
    webView.setWebViewClient(new UrlLoadingClient());

    // The overlay style draws scrollbars over the content instead of reserving space for them.
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.loadUrl(this.pageUrl);
  }

  private class UrlLoadingClient extends WebViewClient {
    /**
     * Loading the URL in this view and returning true keeps link navigation inside the fragment
     * instead of handing it to another app.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

      view.loadUrl(url);
      return true;
    }
  }
}
