/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the playlist handler, which plays
 * the manager's current item on one of its media players. The members beside updateMediaControls
 * and onRemotePlaybackStateUpdated are what the stand-in's manager and service call.
 */
package com.devbrackets.android.playlistcore.components.playlisthandler;

import android.app.Service;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public abstract class PlaylistHandler<I extends PlaylistItem> {
    /** Updates the notification and media session. */
    public abstract void updateMediaControls();

    /** A player connected or disconnected: playback moves to the player that fits. */
    public abstract void onRemotePlaybackStateUpdated(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player,
            com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState reason);

    public abstract void setup(Service service);

    public abstract void release();

    /** Plays the manager's current item from the position, paused or not. */
    public abstract void play(long seekPosition, boolean startPaused);

    public abstract void togglePlayPause();

    public abstract void seekStarted();

    public abstract void seek(long position);

    public abstract void stop();
}
