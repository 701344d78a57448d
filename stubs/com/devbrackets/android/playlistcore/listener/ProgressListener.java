/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: playback progress updates.
 * A listener that returns true keeps the update from the listeners after it.
 */
package com.devbrackets.android.playlistcore.listener;

public interface ProgressListener {
    boolean onProgressUpdated(com.devbrackets.android.playlistcore.data.MediaProgress progress);
}
