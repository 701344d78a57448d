/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: playlist item and state changes.
 * A listener that returns true keeps the event from the listeners after it.
 */
package com.devbrackets.android.playlistcore.f;

import com.devbrackets.android.playlistcore.c.PlaylistItem;

public interface c_2<I extends PlaylistItem> {
    boolean a(I currentItem, boolean hasNext, boolean hasPrevious);

    boolean a(com.devbrackets.android.playlistcore.e.PlaybackState playbackState);
}
