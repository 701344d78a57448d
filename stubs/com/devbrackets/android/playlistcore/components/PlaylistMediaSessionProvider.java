/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves:
 * what the playlist handler asks of the app's media session.
 */
package com.devbrackets.android.playlistcore.components;

import android.media.session.MediaSession;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface PlaylistMediaSessionProvider {
    MediaSession get();

    /** Shows the item (null when none) and its playback state on the session. */
    void update(PlaylistItem item, boolean playing, long position, long duration);

    void release();
}
