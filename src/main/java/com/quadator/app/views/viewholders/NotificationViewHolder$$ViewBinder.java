/*
 * Fills NotificationViewHolder's four view fields from the source: bind finds each view by its id
 * and casts it to the field's type, and unbind sets all four fields back to null.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class NotificationViewHolder$$ViewBinder<T extends NotificationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout without one of these ids fails during bind, and
    // the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.notification_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.notification_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.notification_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.notification_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.notification_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.notification_date, "field 'dateView'");
    // deleteView is declared as a plain View, so the found view goes into it with no castView
    // step.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'deleteView'");
    target.deleteView = view;
  }

  @Override public void unbind(final T target) {
    target.titleView = null;
    target.descriptionView = null;
    target.dateView = null;
    target.deleteView = null;
  }
}
