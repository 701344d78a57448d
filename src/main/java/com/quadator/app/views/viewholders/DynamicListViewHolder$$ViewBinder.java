/*
 * Binds the dynamic list section's header container, arrow, title, subtitle, nested recycler view,
 * progress bar and view-all button from the section layout. It nulls the same seven fields on
 * unbind. Every lookup is required, so each id must exist in the layout. The header container and
 * the view-all button are stored as plain views without a cast. The others are cast to their field
 * types, including the app's KMRecyclerView and KMProgressBar widgets.
 */
package com.quadator.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class DynamicListViewHolder$$ViewBinder<T extends DynamicListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_item_container, "field 'headerContainer'");
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.header_arrow, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.header_arrow, "field 'arrowView'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.header_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.header_sub_title, "field 'subTitleView'");
    target.subTitleView = finder.castView(view, R.id.header_sub_title, "field 'subTitleView'");
    view = finder.findRequiredView(source, R.id.recycler_view_contents, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view_contents, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_contents, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_contents, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.btn_view_all, "field 'viewAllView'");
    target.viewAllView = view;
  }

  /**
   * Clearing all seven fields stops the holder from keeping the section's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerContainer = null;
    target.arrowView = null;
    target.titleView = null;
    target.subTitleView = null;
    target.recyclerView = null;
    target.progressView = null;
    target.viewAllView = null;
  }
}
