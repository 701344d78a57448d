/*
 * Attaches an about-item row holder to its layout. bind finds the title, value and icon views by
 * id in the source, casts each one to its field's type and stores it on the target. unbind clears
 * all three fields so the holder stops referencing the row's views.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class AboutItemViewHolder$$ViewBinder<T extends AboutItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.item_value, "field 'valueView'");
    target.valueView = (TextView) finder.castView(view, R.id.item_value, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.item_icon, "field 'iconView'");
    target.iconView = (ImageView) finder.castView(view, R.id.item_icon, "field 'iconView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.valueView = null;
    target.iconView = null;
  }
}
