/*
 * Applies a delivered playlist list to its section: it hides the spinner, appends the playlists to
 * the adapter's backing list, reports them as inserted from position 0 and caches them under the
 * section key.
 */
package com.quadator.app.fragments;

import com.quadator.app.models.Playlist;

import java.util.List;

class PlaylistsUpdateRunnable implements Runnable {

    private final PlaylistsLoadCallback callback;
    private final List<Playlist> items;

    PlaylistsUpdateRunnable(PlaylistsLoadCallback callback, List<Playlist> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.holder.hideProgress();
        callback.list.addAll(items);
        callback.adapter.notifyItemRangeInserted(0,items.size());//There was no other items.
        callback.fragment.contentCache.put(callback.key, items);
    }
}
