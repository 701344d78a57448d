/*
 * Attaches a context menu dialog to its inflated layout. bind looks up the recycler view, title,
 * subtitle and progress views by id in the source, casts each one to its field's type and stores
 * it on the target. All four ids must therefore be present in the layout.
 */
package com.quadator.app.views.contextmenu.lib;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class ContextMenuDialog$$ViewBinder<T extends ContextMenuDialog> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.context_menu_recycler_view, "field 'menuRecyclerView'");
		target.menuRecyclerView = (KMRecyclerView) finder.castView(view, R.id.context_menu_recycler_view, "field 'menuRecyclerView'");
		view = finder.findRequiredView(source, R.id.context_menu_title, "field 'titleView'");
		target.titleView = (TextView) finder.castView(view, R.id.context_menu_title, "field 'titleView'");
		view = finder.findRequiredView(source, R.id.context_menu_sub_title, "field 'subTitleView'");
		target.subTitleView = (TextView) finder.castView(view, R.id.context_menu_sub_title, "field 'subTitleView'");
		view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
		target.progressView = (KMProgressBar) finder.castView(view, R.id.progress, "field 'progressView'");
	}

	/**
	 * Clears all four view fields so the dialog stops holding the old views. Of the dialog's
	 * methods, hideProgress checks progressView for null, but updateHeader does not check its
	 * views.
	 */
	@Override public void unbind(T target) {
		target.menuRecyclerView = null;
		target.titleView = null;
		target.subTitleView = null;
		target.progressView = null;
	}
}
