/*
 * Fills SubscriptionViewHolder's five view fields from the source. All five lookups are required,
 * so a layout without one of these ids fails during bind. Unbind sets all five fields back to
 * null.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class SubscriptionViewHolder$$ViewBinder<T extends SubscriptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_local, "field 'priceLocal'");
    target.priceLocal = finder.castView(view, R.id.price_local, "field 'priceLocal'");
    view = finder.findRequiredView(source, R.id.package_duration, "field 'durationView'");
    target.durationView = finder.castView(view, R.id.package_duration, "field 'durationView'");
    view = finder.findRequiredView(source, R.id.package_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.package_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.package_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.package_description, "field 'descriptionView'");
    // The subscribe button is declared as a plain View, so the found view goes into it with no
    // castView step.
    view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'subscribe'");
    target.subscribe = view;
  }

  @Override public void unbind(final T target) {
    target.priceLocal = null;
    target.durationView = null;
    target.nameView = null;
    target.descriptionView = null;
    target.subscribe = null;
  }
}
