/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the item a playlist holds.
 */
package com.devbrackets.android.playlistcore.c;

public interface b_2 {
    /** True when the media is on the device and c() holds its uri. */
    boolean a();

    /** The media type; 1 is audio. */
    int b();

    /** The uri of the media on the device. */
    String c();

    /** The artist name. */
    String d();

    /** The thumbnail url. */
    String e();

    /** The album name. */
    String f();

    /** The media url. */
    String g();

    String getTitle();

    /** The artwork url. */
    String h();

    /** The item id. */
    long i();
}
