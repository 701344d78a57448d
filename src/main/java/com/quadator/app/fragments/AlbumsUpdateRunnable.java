/*
 * Applies a delivered album list to its section: it hides the spinner, appends the albums to the
 * adapter's backing list, reports them as inserted from position 0 and caches them under the
 * section key.
 */
package com.quadator.app.fragments;

import com.quadator.app.models.Album;

import java.util.List;

class AlbumsUpdateRunnable implements Runnable {

    private final AlbumsLoadCallback callback;
    private final List<Album> items;

    AlbumsUpdateRunnable(AlbumsLoadCallback callback, List<Album> items) {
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
