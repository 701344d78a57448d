/*
 * Looks up the category row's icon, title and stats views as required views, casts each to its
 * field's type, and nulls all three on unbind. Because every lookup is required, a layout missing
 * any of these ids fails during bind instead of leaving a null field.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class CategoryViewHolder$$ViewBinder<T extends CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.category_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.category_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.category_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.category_stats, "field 'statsView'");
    target.statsView = finder.castView(view, R.id.category_stats, "field 'statsView'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.titleView = null;
    target.statsView = null;
  }
}
