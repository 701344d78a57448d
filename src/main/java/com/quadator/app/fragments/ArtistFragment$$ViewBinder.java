/*
 * Connects ArtistFragment to its inflated layout for ButterKnife. bind looks up five views by id,
 * casts each into the matching field on the target, and hooks the play-all button to onPlayAll.
 * unbind clears those same five fields again.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMRecyclerView;

public class ArtistFragment$$ViewBinder<T extends com.quadator.app.fragments.ArtistFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws, quoting the field or method description, if the id is absent from
   * the source layout. A renamed layout id therefore fails at bind time instead of leaving a null
   * field to crash later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_artist, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_artist, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.artist_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.artist_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.artist_picture, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.artist_picture, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.artist_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.artist_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.artist_subtitle, "field 'subtitleView'");
    target.subtitleView = finder.castView(view, R.id.artist_subtitle, "field 'subtitleView'");
    view = finder.findRequiredView(source, R.id.btn_play_all, "method 'onPlayAll'");
    // DebouncingOnClickListener drops repeat clicks until the current one has been handled, so a
    // quick double tap calls onPlayAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPlayAll();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in bind stays on the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.bannerView = null;
    target.pictureView = null;
    target.nameView = null;
    target.subtitleView = null;
  }
}
