/*
 * Binds AlbumFragment's views. bind finds five views by id in source and casts each one into the
 * matching fragment field. findRequiredView fails with the quoted field name if a view is absent.
 * bind then sets a click listener on the play-all button that calls onPlayAll. unbind nulls those
 * five fields, and the button keeps its listener.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class AlbumFragment$$ViewBinder<T extends com.quadator.app.fragments.AlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_songs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_songs, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.album_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.album_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.album_picture, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.album_picture, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.artist_name, "field 'artistNameView'");
    target.artistNameView = finder.castView(view, R.id.artist_name, "field 'artistNameView'");
    view = finder.findRequiredView(source, R.id.album_stats, "field 'statsView'");
    target.statsView = finder.castView(view, R.id.album_stats, "field 'statsView'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onPlayAll once.
    view = finder.findRequiredView(source, R.id.btn_play_all, "method 'onPlayAll'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onPlayAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are released; target and the button's listener are left as they
    // are.
    target.recyclerView = null;
    target.bannerView = null;
    target.pictureView = null;
    target.artistNameView = null;
    target.statsView = null;
  }
}
