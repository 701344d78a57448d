package com.quadator.app.fragments;

import com.quadator.app.models.DynamicListItem;

/**
 * Run through the fragment's post to put loaded items into the row that was captured when the load
 * started, if that row still shows the section (its header's tag); a recycled row is left alone.
 */
class ItemDispatchRunnable implements Runnable {

    final DynamicListItem item;

    final ItemLoadCallback parent;

    ItemDispatchRunnable(ItemLoadCallback parent, DynamicListItem item) {

        this.parent = parent;
        this.item = item;
    }

    @Override
    public void run() {
        if (!parent.dynamicItem.getIdentifier().equals(parent.holder.headerContainer.getTag())) {
            return;
        }
        // The row type comes from the list's content type. item.getItems() must hold elements of
        // the matching model type.
        switch (parent.list.getContentType()) {

            case SONG:
                parent.fragment.bindSongRow(parent.dynamicItem, parent.holder, item.getItems());
                break;

            case ALBUM:
                parent.fragment.bindAlbumRow(parent.dynamicItem, parent.holder, item.getItems());
                break;

            case ARTIST:
                parent.fragment.bindArtistRow(parent.dynamicItem, parent.holder, item.getItems());
                break;

            case PLAYLIST:
                parent.fragment.bindPlaylistRow(parent.dynamicItem, parent.holder, item.getItems());
                break;

            case EVENT:
                parent.fragment.bindEventRow(parent.dynamicItem, parent.holder, item.getItems());
                break;
        }

        // Runs for every content type, so a type with no case, such as MOOD, ends with the spinner
        // hidden and the row left unbound.
        parent.holder.hideProgress();
    }

}
