/*
 * Attaches an album row holder to its layout. Only the album name view is required. The picture,
 * songs, year, artist and options views are looked up as optional, so a layout that lacks one of
 * them leaves that field null. This is why AlbumViewHolder checks each of those fields before use.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class AlbumViewHolder$$ViewBinder<T extends AlbumViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing album_name view makes this lookup fail instead of returning null.
    view = finder.findRequiredView(source, R.id.album_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.album_name, "field 'nameView'");
    view = finder.findOptionalView(source, R.id.album_picture, null);
    target.pictureView = (ImageView) finder.castView(view, R.id.album_picture, "field 'pictureView'");
    view = finder.findOptionalView(source, R.id.album_songs, null);
    target.songsView = (TextView) finder.castView(view, R.id.album_songs, "field 'songsView'");
    view = finder.findOptionalView(source, R.id.album_year, null);
    target.yearView = (TextView) finder.castView(view, R.id.album_year, "field 'yearView'");
    view = finder.findOptionalView(source, R.id.artist_name, null);
    target.artistView = (TextView) finder.castView(view, R.id.artist_name, "field 'artistView'");
    view = finder.findOptionalView(source, R.id.options_menu_icon, null);
    target.optionsView = (ImageView) finder.castView(view, R.id.options_menu_icon, "field 'optionsView'");
  }

  /**
   * Clears all six view fields.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.pictureView = null;
    target.songsView = null;
    target.yearView = null;
    target.artistView = null;
    target.optionsView = null;
  }
}
