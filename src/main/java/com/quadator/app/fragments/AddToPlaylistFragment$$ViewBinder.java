/*
 * Wires AddToPlaylistFragment's three views and its create button. bind finds each required view
 * by id, casts it and assigns it to the target, then gives the button a debouncing click listener
 * that calls onCreateNew. unbind nulls the three view fields but leaves the button's listener set,
 * so that listener keeps its reference to the target while the button exists.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quadator.app.R;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerView;

public class AddToPlaylistFragment$$ViewBinder<T extends AddToPlaylistFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view_playlists, "field 'recyclerView'");
        target.recyclerView = finder.<KMRecyclerView>castView(view, R.id.recycler_view_playlists, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = finder.<KMProgressBar>castView(view, R.id.progress, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.errorView = finder.<KMErrorView>castView(view, R.id.error_view, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.btn_create_playlist, "method 'onCreateNew'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // processed, so a rapid double tap calls onCreateNew once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCreateNew();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.progressView = null;
        target.errorView = null;
    }
}
