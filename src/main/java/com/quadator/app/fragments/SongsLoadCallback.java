/*
 * Carries one song section's view holder, backing item list, adapter and cache key in
 * package-private fields. Each delivered song list is passed to a SongsUpdateRunnable, posted
 * through the fragment, which reads those fields.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Song;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import java.util.List;

class SongsLoadCallback implements ListCallback<Song> {
    final SearchFragment fragment;
    final DynamicListViewHolder holder;
    final List list;
    final SongAdapter adapter;
    final String key;

    SongsLoadCallback(SearchFragment fragment, DynamicListViewHolder viewHolder, List list, SongAdapter adapter, String key) {
        this.fragment = fragment;
        this.holder  = viewHolder;
        this.list = list;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onItems(List<Song> items) {
        // No view work happens here; all of it is left to the posted runnable.
        fragment.post(new SongsUpdateRunnable(this, items));
    }
}
