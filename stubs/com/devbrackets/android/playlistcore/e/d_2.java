/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the last change of current item.
 */
package com.devbrackets.android.playlistcore.e;

import com.devbrackets.android.playlistcore.c.b_2;

public class d_2<I extends b_2> {
    private final I item;
    private final boolean hasNext;
    private final boolean hasPrevious;

    public d_2(I item, boolean hasNext, boolean hasPrevious) {
        this.item = item;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    public I d() {
        return item;
    }

    public boolean e() {
        return hasNext;
    }

    public boolean f() {
        return hasPrevious;
    }
}
