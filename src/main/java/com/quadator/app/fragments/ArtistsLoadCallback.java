/*
 * Carries one artist section's view holder, backing item list, adapter and cache key in
 * package-private fields. Each delivered artist list is passed to an ArtistsUpdateRunnable, posted
 * through the fragment, which reads those fields.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Artist;
import com.quadator.app.views.adapter.ArtistAdapter;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import java.util.List;

class ArtistsLoadCallback implements ListCallback<Artist> {
    final SearchFragment fragment;
    final DynamicListViewHolder holder;
    final List list;
    final ArtistAdapter adapter;
    final String key;

    ArtistsLoadCallback(SearchFragment fragment, DynamicListViewHolder viewHolder, List list, ArtistAdapter adapter, String key) {
        this.fragment = fragment;
        this.holder  = viewHolder;
        this.list = list;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onItems(List<Artist> items) {
        // No view work happens here; all of it is left to the posted runnable.
        fragment.post(new ArtistsUpdateRunnable(this, items));
    }
}
