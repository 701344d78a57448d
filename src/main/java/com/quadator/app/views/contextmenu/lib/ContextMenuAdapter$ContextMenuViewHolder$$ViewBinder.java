/*
 * Connects a context menu row holder to its layout. bind looks up the icon and label views by id
 * in the source, casts each one to its field's type and stores it on the target. unbind sets both
 * fields back to null, so the holder no longer references the row's views.
 */
package com.quadator.app.views.contextmenu.lib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class ContextMenuAdapter$ContextMenuViewHolder$$ViewBinder<T extends ContextMenuAdapter.ContextMenuViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.context_menu_icon, "field 'menuIcon'");
    target.menuIcon = (ImageView) finder.castView(view, R.id.context_menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.context_menu_label, "field 'menuLabel'");
    target.menuLabel = (TextView) finder.castView(view, R.id.context_menu_label, "field 'menuLabel'");
  }

  @Override public void unbind(T target) {
    target.menuIcon = null;
    target.menuLabel = null;
  }
}
