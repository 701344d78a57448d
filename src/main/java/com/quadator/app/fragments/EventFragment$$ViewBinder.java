/*
 * Connects EventFragment to its inflated layout. bind looks up each required view by id, casts it
 * to the type of the matching field and assigns it. It then wires the attending toggle so that
 * check changes reach the fragment's onCheckedChanged. unbind clears the same nine fields, so the
 * fragment holds no views once its layout is gone. bind must run before any of those fields are
 * read.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a missing view shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.recycler_view_event_artists, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_event_artists, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.event_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.event_start_dates, "field 'dateStartsView'");
    target.dateStartsView = finder.castView(view, R.id.event_start_dates, "field 'dateStartsView'");
    view = finder.findRequiredView(source, R.id.event_end_dates, "field 'dateEndsView'");
    target.dateEndsView = finder.castView(view, R.id.event_end_dates, "field 'dateEndsView'");
    view = finder.findRequiredView(source, R.id.event_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.event_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.event_picture, "field 'pictureView'");
    target.pictureView = finder.castView(view, R.id.event_picture, "field 'pictureView'");
    view = finder.findRequiredView(source, R.id.event_amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.event_amount, "field 'amountView'");
    view = finder.findRequiredView(source, R.id.event_stats, "field 'statsView'");
    target.statsView = finder.castView(view, R.id.event_stats, "field 'statsView'");
    // The toggle is bound twice: once to the field, and once to onCheckedChanged through the
    // listener below, which passes the button cast to SwitchCompat.
    view = finder.findRequiredView(source, R.id.btn_attending_toggle, "field 'toggleAttendingView' and method 'onCheckedChanged'");
    target.toggleAttendingView = finder.castView(view, R.id.btn_attending_toggle, "field 'toggleAttendingView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.onCheckedChanged(finder.<SwitchCompat>castParam(button, "onCheckedChanged", 0, "onCheckedChanged", 0));
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.titleView = null;
    target.dateStartsView = null;
    target.dateEndsView = null;
    target.descriptionView = null;
    target.pictureView = null;
    target.amountView = null;
    target.statsView = null;
    target.toggleAttendingView = null;
  }
}
