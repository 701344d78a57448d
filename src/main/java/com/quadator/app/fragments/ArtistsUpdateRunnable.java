/*
 * Applies a delivered artist list to its section: it hides the spinner, appends the artists to the
 * adapter's backing list, reports them as inserted from position 0 and caches them under the
 * section key.
 */
package com.quadator.app.fragments;

import com.quadator.app.models.Artist;

import java.util.List;

class ArtistsUpdateRunnable implements Runnable {

    private final ArtistsLoadCallback callback;
    private final List<Artist> items;

    ArtistsUpdateRunnable(ArtistsLoadCallback callback, List<Artist> items) {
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
