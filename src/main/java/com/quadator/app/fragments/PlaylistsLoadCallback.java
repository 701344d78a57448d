/*
 * Carries one playlist section's view holder, backing item list, adapter and cache key in
 * package-private fields. Each delivered playlist list is passed to a PlaylistsUpdateRunnable,
 * posted through the fragment, which reads those fields.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Playlist;
import com.quadator.app.views.adapter.PlaylistAdapter;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import java.util.List;

class PlaylistsLoadCallback implements ListCallback<Playlist> {
    final SearchFragment fragment;
    final DynamicListViewHolder holder;
    final List list;
    final PlaylistAdapter adapter;
    final String key;

    PlaylistsLoadCallback(SearchFragment fragment, DynamicListViewHolder viewHolder, List list, PlaylistAdapter adapter, String key) {
        this.fragment = fragment;
        this.holder  = viewHolder;
        this.list = list;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onItems(List<Playlist> items) {
        // No view work happens here; all of it is left to the posted runnable.
        fragment.post(new PlaylistsUpdateRunnable(this, items));
    }
}
