/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: a media player the playlist
 * handler drives.
 */
package com.devbrackets.android.playlistcore.c;

public interface a_2<I extends PlaylistItem> {

    /** Why playback moves to another player. */
    enum a_3 { CONNECTED, DISCONNECTED }

    /** Sets the listener told of prepared, completion, seek, error and buffering. */
    void a(com.devbrackets.android.playlistcore.f.a_2<I> listener);

    /** Whether media is playing. */
    boolean d();

    /** Starts or resumes playback. */
    void o();

    void reset();

    void stop();

    /** Releases the player; it is not used again. */
    void a();

    /** Pauses playback. */
    void b();

    void a(float left, float right);

    /** Loads the item and prepares it; the listener's b() follows once it can play. */
    void b(I item);

    long getCurrentPosition();

    /** Seeks to the position in milliseconds. */
    void a(long milliseconds);

    long getDuration();

    int getBufferedPercent();

    /** Whether the player requests audio focus itself. */
    boolean e();

    /** Whether this player can play the item now. */
    boolean a(I item);
}
