/*
 * Attaches a large artist row holder to its layout. bind finds the artist_name view, casts it to a
 * TextView and stores it as the name field. unbind clears that field.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class ArtistBigRowViewHolder$$ViewBinder<T extends ArtistBigRowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artist_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.artist_name, "field 'nameView'");
  }

  @Override public void unbind(T target) {
    target.nameView = null;
  }
}
