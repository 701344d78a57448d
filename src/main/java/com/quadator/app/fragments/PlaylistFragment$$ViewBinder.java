/*
 * Binds PlaylistFragment's view fields by looking up each resource id in the source and casting
 * the view to the field's widget type, and routes taps on the play-all button to onPlayAll. unbind
 * nulls the same seven fields so the fragment stops holding views from a destroyed hierarchy.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class PlaylistFragment$$ViewBinder<T extends PlaylistFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The target is final so the anonymous click listener below can call back into it. Any missing
   * id stops binding with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view_songs, "field 'recyclerView'");
    target.recyclerView = (KMRecyclerView) finder.castView(view, R.id.recycler_view_songs, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = (KMProgressBar) finder.castView(view, R.id.progress, "field 'progressView'");
    view = (View) finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = (KMErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
    view = (View) finder.findRequiredView(source, R.id.playlist_banner, "field 'bannerView'");
    target.bannerView = (ImageView) finder.castView(view, R.id.playlist_banner, "field 'bannerView'");
    view = (View) finder.findRequiredView(source, R.id.playlist_stats, "field 'statsView'");
    target.statsView = (TextView) finder.castView(view, R.id.playlist_stats, "field 'statsView'");
    view = (View) finder.findRequiredView(source, R.id.owner_picture, "field 'ownerPictureView'");
    target.ownerPictureView = (ImageView) finder.castView(view, R.id.owner_picture, "field 'ownerPictureView'");
    view = (View) finder.findRequiredView(source, R.id.owner_name, "field 'ownerNameView'");
    target.ownerNameView = (TextView) finder.castView(view, R.id.owner_name, "field 'ownerNameView'");
    view = (View) finder.findRequiredView(source, R.id.btn_play_all, "method 'onPlayAll'");
    // DebouncingOnClickListener drops a tap that comes right after an accepted one, so a quick
    // double tap on play-all calls onPlayAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPlayAll();
      }
    });
  }

  /**
   * Only the annotated fields are cleared; the play-all button has no field, so its listener is
   * not touched here.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressView = null;
    target.errorView = null;
    target.bannerView = null;
    target.statsView = null;
    target.ownerPictureView = null;
    target.ownerNameView = null;
  }
}
