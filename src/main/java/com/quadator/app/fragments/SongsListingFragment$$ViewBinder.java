/*
 * Wires SongsListingFragment's recycler view, banner, progress bar and error view fields to their
 * ids in the inflated layout. It also attaches a click listener to btn_play_all that calls
 * onPlayAll. Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind
 * time rather than later.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class SongsListingFragment$$ViewBinder<T extends SongsListingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_songs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_songs, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.discover_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.discover_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.btn_play_all, "method 'onPlayAll'");
    // The debouncing listener ignores repeat clicks that arrive before the first has been handled,
    // so a rapid double tap calls onPlayAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPlayAll();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.bannerView = null;
    target.progressView = null;
    target.errorView = null;
  }
}
