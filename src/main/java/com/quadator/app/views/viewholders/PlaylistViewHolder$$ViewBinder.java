/*
 * Fills PlaylistViewHolder's view fields from the source. Only the name view is required.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class PlaylistViewHolder$$ViewBinder<T extends PlaylistViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playlist_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.playlist_name, "field 'nameView'");
    // The picture, stats and options views are looked up as optional, so a layout without them
    // leaves those fields null instead of failing; this is why the holder checks them for null
    // before using them.
    view = finder.findOptionalView(source, R.id.playlist_picture, null);
    target.pictureView = finder.castView(view, R.id.playlist_picture, "field 'pictureView'");
    view = finder.findOptionalView(source, R.id.playlist_stats, null);
    target.statsView = finder.castView(view, R.id.playlist_stats, "field 'statsView'");
    view = finder.findOptionalView(source, R.id.options_menu_icon, null);
    target.optionsView = finder.castView(view, R.id.options_menu_icon, "field 'optionsView'");
  }

  @Override public void unbind(final T target) {
    target.nameView = null;
    target.pictureView = null;
    target.statsView = null;
    target.optionsView = null;
  }
}
