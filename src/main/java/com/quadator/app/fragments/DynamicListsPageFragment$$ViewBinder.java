/*
 * Binds the fragment's progress bar and section list from a layout by resource id, and clears both
 * references again on unbind.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class DynamicListsPageFragment$$ViewBinder<V extends DynamicListsPageFragment>
        implements ButterKnife.ViewBinder<V> {

    @Override
    public void bind(ButterKnife.Finder finder, V target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is absent from
        // source, so the layout must contain both views.
        target.progressView = ((KMProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_dynamic, "field 'progressView'"), R.id.progress_dynamic, "field 'progressView'"));
        target.dynamicRecyclerView = ((KMRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view_dynamic, "field 'dynamicRecyclerView'"), R.id.recycler_view_dynamic, "field 'dynamicRecyclerView'"));
    }

    @Override
    public void unbind(V target) {
        target.progressView = null;
        target.dynamicRecyclerView = null;
    }
}
