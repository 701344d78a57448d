/*
 * Carries one album section's view holder, backing item list, adapter and cache key in
 * package-private fields. Each delivered album list is passed to an AlbumsUpdateRunnable, posted
 * through the fragment, which reads those fields.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Album;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import java.util.List;

class AlbumsLoadCallback implements ListCallback<Album> {
    final SearchFragment fragment;
    final DynamicListViewHolder holder;
    final List list;
    final AlbumAdapter adapter;
    final String key;

    AlbumsLoadCallback(SearchFragment fragment, DynamicListViewHolder viewHolder, List list, AlbumAdapter adapter, String key) {
        this.fragment = fragment;
        this.holder  = viewHolder;
        this.list = list;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onItems(List<Album> items) {
        // No view work happens here; all of it is left to the posted runnable.
        fragment.post(new AlbumsUpdateRunnable(this, items));
    }
}
