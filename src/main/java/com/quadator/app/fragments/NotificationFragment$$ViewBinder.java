/*
 * Connects NotificationFragment's four view fields to its layout and wires the open button's
 * clicks to onOpen. bind looks up each view by id with findRequiredView and casts it with
 * castView; the quoted text names the field, or field and method, in the error message if the view
 * is missing or of the wrong type. unbind clears the four fields.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class NotificationFragment$$ViewBinder<T extends com.quadator.app.fragments.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.notification_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.notification_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.notification_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.notification_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.notification_date, "field 'dateView'");
    // One lookup serves both the openView field and the onOpen click method, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_open, "field 'openView' and method 'onOpen'");
    target.openView = finder.castView(view, R.id.btn_open, "field 'openView'");
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks, so a
    // double tap does not call onOpen twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOpen();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
    target.dateView = null;
    target.openView = null;
  }
}
