/*
 * Connects ArtistsListingFragment's three view fields to views found by id in source, and clears
 * them again on unbind.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class ArtistsListingFragment$$ViewBinder<T extends ArtistsListingFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the layout lacks the id; castView
        // then assigns the view to the field's type.
        view = finder.findRequiredView(source, R.id.recycler_view_artists, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view_artists, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.error_view, "field 'errorView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.recyclerView = null;
        target.progressView = null;
        target.errorView = null;
    }
}
