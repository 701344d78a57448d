/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the progress of the current item.
 */
package com.devbrackets.android.playlistcore.data;

public class MediaProgress {
    private final long position;
    private final int bufferPercent;
    private final long duration;

    public MediaProgress(long position, int bufferPercent, long duration) {
        this.position = position;
        this.bufferPercent = bufferPercent;
        this.duration = duration;
    }

    /** The position in milliseconds. */
    public long getPosition() {
        return position;
    }

    /** The duration in milliseconds. */
    public long getDuration() {
        return duration;
    }

    /** The buffered share of the media, from 0 to 1. */
    public float getBufferPercentFloat() {
        return bufferPercent / 100f;
    }
}
