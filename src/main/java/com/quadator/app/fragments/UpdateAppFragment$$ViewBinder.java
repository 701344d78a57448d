/*
 * Binds UpdateAppFragment's views. The "later" button is stored in updateLater and also wired to
 * onUpdateLater. The comments text view is stored in commentsView. The update button is only wired
 * to onUpdate and not kept as a field. Both click listeners are debounced against rapid repeat
 * taps. unbind clears the two stored fields.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;

public class UpdateAppFragment$$ViewBinder<T extends com.quadator.app.fragments.UpdateAppFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_update_later, "field 'updateLater' and method 'onUpdateLater'");
    target.updateLater = finder.castView(view, R.id.btn_update_later, "field 'updateLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateLater();
      }
    });
    view = finder.findRequiredView(source, R.id.comments, "field 'commentsView'");
    target.commentsView = finder.castView(view, R.id.comments, "field 'commentsView'");
    view = finder.findRequiredView(source, R.id.btn_update, "method 'onUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.updateLater = null;
    target.commentsView = null;
  }
}
