/*
 * Fills the ArtistViewHolder view fields from the row layout and clears them on unbind. Only the
 * artist name uses a required lookup. The subtitle, genre, genre box, picture and options icon use
 * optional lookups, so a layout that lacks any of them leaves that field null, which is why the
 * holder checks each one before use.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class ArtistViewHolder$$ViewBinder<T extends ArtistViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artist_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.artist_name, "field 'nameView'");
    view = finder.findOptionalView(source, R.id.artist_subtitle, null);
    target.subtitleView = finder.castView(view, R.id.artist_subtitle, "field 'subtitleView'");
    view = finder.findOptionalView(source, R.id.artist_genre, null);
    target.genreView = finder.castView(view, R.id.artist_genre, "field 'genreView'");
    view = finder.findOptionalView(source, R.id.artist_genre_box, null);
    target.genreBoxView = view;
    view = finder.findOptionalView(source, R.id.profile_picture, null);
    target.pictureView = finder.castView(view, R.id.profile_picture, "field 'pictureView'");
    view = finder.findOptionalView(source, R.id.options_menu_icon, null);
    target.optionsView = finder.castView(view, R.id.options_menu_icon, "field 'optionsView'");
  }

  /**
   * Setting each field back to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.subtitleView = null;
    target.genreView = null;
    target.genreBoxView = null;
    target.pictureView = null;
    target.optionsView = null;
  }
}
