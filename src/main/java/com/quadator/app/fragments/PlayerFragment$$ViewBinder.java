/*
 * Binds PlayerFragment's views after its layout is inflated. bind looks up four required views by
 * id in the source and stores only the favorite button in the fragment's favoriteView field. It
 * gives each of the four buttons a click listener that calls one no-argument method of the
 * fragment. unbind clears just that field and leaves the listeners on the views.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class PlayerFragment$$ViewBinder<T extends PlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the inflated
    // layout must contain all four button ids.
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'favoriteView' and method 'onFavorite'");
    target.favoriteView = finder.castView(view, R.id.btn_favorite, "field 'favoriteView'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFavorite();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_download, "method 'onDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_view_queue, "method 'onQueue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQueue();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_playlist, "method 'onAddToPlaylist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddToPlaylist();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.favoriteView = null;
  }
}
