/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: a media player the playlist
 * handler drives.
 */
package com.devbrackets.android.playlistcore.api;

public interface MediaPlayerApi<I extends PlaylistItem> {

    /** Why playback moves to another player. */
    enum RemoteConnectionState { CONNECTED, DISCONNECTED }

    /** Sets the listener told of prepared, completion, seek, error and buffering. */
    void setMediaStatusListener(com.devbrackets.android.playlistcore.listener.MediaStatusListener<I> listener);

    /** Whether media is playing. */
    boolean isPlaying();

    /** Starts or resumes playback. */
    void play();

    void reset();

    void stop();

    /** Releases the player; it is not used again. */
    void release();

    /** Pauses playback. */
    void pause();

    void setVolume(float left, float right);

    /** Loads the item and prepares it; the listener's onPrepared() follows once it can play. */
    void playItem(I item);

    long getCurrentPosition();

    /** Seeks to the position in milliseconds. */
    void seekTo(long milliseconds);

    long getDuration();

    int getBufferedPercent();

    /** Whether the player requests audio focus itself. */
    boolean getHandlesOwnAudioFocus();

    /** Whether this player can play the item now. */
    boolean handlesItem(I item);
}
