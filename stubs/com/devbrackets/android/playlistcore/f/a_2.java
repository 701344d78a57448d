/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the events of a media player.
 */
package com.devbrackets.android.playlistcore.f;

import com.devbrackets.android.playlistcore.c.PlaylistItem;

public interface a_2<I extends PlaylistItem> {
    /** The player is prepared and can play. */
    void b(com.devbrackets.android.playlistcore.c.a_2<I> player);

    /** The item played to its end. */
    void a(com.devbrackets.android.playlistcore.c.a_2<I> player);

    /** A seek finished. */
    void d(com.devbrackets.android.playlistcore.c.a_2<I> player);

    /** Playback failed; true when the error was handled. */
    boolean c(com.devbrackets.android.playlistcore.c.a_2<I> player);

    /** The buffered share of the media changed, in percent. */
    void a(com.devbrackets.android.playlistcore.c.a_2<I> player, int percent);
}
