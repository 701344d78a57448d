/*
 * Binds the two views of AboutFragment by id. bind looks up each required view in the source,
 * casts it to the field's type and stores it on the target. unbind sets both fields back to null.
 */
package com.quadator.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMRecyclerView;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view_about, "field 'recyclerView'");
        target.recyclerView = finder.<KMRecyclerView>castView(view, R.id.recycler_view_about, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.about_description, "field 'aboutView'");
        target.aboutView = finder.<TextView>castView(view, R.id.about_description, "field 'aboutView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.aboutView = null;
    }
}
