/*
 * Attaches an account block holder to its layout. bind finds the recycler_view_account_block view,
 * casts it to KMRecyclerView and stores it on the target. unbind sets that field back to null.
 */
package com.quadator.app.views.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMRecyclerView;

public class AccountBlockViewHolder$$ViewBinder<T extends AccountBlockViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_account_block, "field 'recyclerView'");
    target.recyclerView = (KMRecyclerView) finder.castView(view, R.id.recycler_view_account_block, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
