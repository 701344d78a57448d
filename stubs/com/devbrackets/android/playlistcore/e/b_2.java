/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the progress of the current item.
 */
package com.devbrackets.android.playlistcore.e;

public class b_2 {
    private final long position;
    private final int bufferPercent;
    private final long duration;

    public b_2(long position, int bufferPercent, long duration) {
        this.position = position;
        this.bufferPercent = bufferPercent;
        this.duration = duration;
    }

    /** The position in milliseconds. */
    public long d() {
        return position;
    }

    /** The duration in milliseconds. */
    public long c() {
        return duration;
    }

    /** The buffered share of the media, from 0 to 1. */
    public float b() {
        return bufferPercent / 100f;
    }
}
