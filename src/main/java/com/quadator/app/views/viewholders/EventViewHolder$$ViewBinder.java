/*
 * Binds the event row's picture, title, dates, stats and amount views as required views, casts
 * each to its field's type, and sets all five back to null on unbind. The event_title id fills the
 * field named nameView, which EventViewHolder uses for the event title.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class EventViewHolder$$ViewBinder<T extends EventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_picture, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.event_picture, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.event_title, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.event_dates, "field 'datesView'");
    target.datesView = finder.castView(view, R.id.event_dates, "field 'datesView'");
    view = finder.findRequiredView(source, R.id.event_stats, "field 'statsView'");
    target.statsView = finder.castView(view, R.id.event_stats, "field 'statsView'");
    view = finder.findRequiredView(source, R.id.event_amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.event_amount, "field 'amountView'");
  }

  /**
   * Unbinding clears exactly the five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.pictureView = null;
    target.nameView = null;
    target.datesView = null;
    target.statsView = null;
    target.amountView = null;
  }
}
