/*
 * Attaches an account block item holder to its layout. bind finds the item_title view, casts it to
 * a TextView and stores it on the target. unbind sets that field back to null.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class AccountBlockItemViewHolder$$ViewBinder<T extends AccountBlockItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.item_title, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
