/*
 * Applies a delivered song list to its section: it hides the spinner, appends the songs to the
 * adapter's backing list, reports them as inserted from position 0 and caches them under the
 * section key.
 */
package com.quadator.app.fragments;

import com.quadator.app.models.Song;

import java.util.List;

class SongsUpdateRunnable implements Runnable {

    private final SongsLoadCallback callback;
    private final List<Song> items;

    SongsUpdateRunnable(SongsLoadCallback callback, List<Song> items) {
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
