/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the item a playlist holds.
 */
package com.devbrackets.android.playlistcore.api;

public interface PlaylistItem {
    /** True when the media is on the device and getDownloadedMediaUri() holds its uri. */
    boolean getDownloaded();

    /** The media type; 1 is audio. */
    int getMediaType();

    /** The uri of the media on the device. */
    String getDownloadedMediaUri();

    /** The artist name. */
    String getArtist();

    /** The thumbnail url. */
    String getThumbnailUrl();

    /** The album name. */
    String getAlbum();

    /** The media url. */
    String getMediaUrl();

    String getTitle();

    /** The artwork url. */
    String getArtworkUrl();

    /** The item id. */
    long getId();
}
