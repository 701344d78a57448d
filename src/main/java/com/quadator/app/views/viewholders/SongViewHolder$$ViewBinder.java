/*
 * Fills SongViewHolder's view fields from the source. Only the song name is required; the artist,
 * album, duration, options, picture and reorder views are looked up as optional.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class SongViewHolder$$ViewBinder<T extends SongViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.song_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.song_name, "field 'nameView'");
    // findOptionalView gives null when the id is not in the layout, so each of these fields stays
    // null in layouts that lack that view.
    view = finder.findOptionalView(source, R.id.artist_name, null);
    target.artistNameView = finder.castView(view, R.id.artist_name, "field 'artistNameView'");
    view = finder.findOptionalView(source, R.id.album_name, null);
    target.albumNameView = finder.castView(view, R.id.album_name, "field 'albumNameView'");
    view = finder.findOptionalView(source, R.id.song_duration, null);
    target.durationView = finder.castView(view, R.id.song_duration, "field 'durationView'");
    view = finder.findOptionalView(source, R.id.options_menu_icon, null);
    target.optionsView = finder.castView(view, R.id.options_menu_icon, "field 'optionsView'");
    view = finder.findOptionalView(source, R.id.profile_picture, null);
    target.pictureView = finder.castView(view, R.id.profile_picture, "field 'pictureView'");
    view = finder.findOptionalView(source, R.id.btn_reorder, null);
    target.reorderView = finder.castView(view, R.id.btn_reorder, "field 'reorderView'");
  }

  /**
   * Clears every field that bind set, including the optional ones that may already be null.
   */
  @Override public void unbind(final T target) {
    target.nameView = null;
    target.artistNameView = null;
    target.albumNameView = null;
    target.durationView = null;
    target.optionsView = null;
    target.pictureView = null;
    target.reorderView = null;
  }
}
