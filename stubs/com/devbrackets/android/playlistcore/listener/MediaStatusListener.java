/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the events of a media player.
 */
package com.devbrackets.android.playlistcore.listener;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface MediaStatusListener<I extends PlaylistItem> {
    /** The player is prepared and can play. */
    void onPrepared(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player);

    /** The item played to its end. */
    void onCompletion(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player);

    /** A seek finished. */
    void onSeekComplete(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player);

    /** Playback failed; true when the error was handled. */
    boolean onError(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player);

    /** The buffered share of the media changed, in percent. */
    void onBufferingUpdate(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player, int percent);
}
