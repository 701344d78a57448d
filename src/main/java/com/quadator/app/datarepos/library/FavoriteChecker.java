/*
 * Synchronous checks of whether a playlist, song, album or artist is currently marked as a
 * favorite.
 */
package com.quadator.app.datarepos.library;

import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;

public interface FavoriteChecker {

    boolean isPlaylistFavorite(Playlist playlist);

    boolean isSongFavorite(Song song);

    boolean isAlbumFavorite(Album album);

    boolean isArtistFavorite(Artist artist);

}
