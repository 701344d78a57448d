/*
 * Contract for a user's library. It covers loading favorite albums, artists and songs, downloads,
 * playlists and recent plays. It also covers adding and removing favorites for songs, albums,
 * artists and playlists, deleting playlists, and checking or starting song downloads. Every
 * operation takes a callback instead of returning a value, so an implementation may complete after
 * the call returns. List loads also take a map of extra request parameters.
 */
package com.quadator.app.datarepos.library;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.StringCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.FavoriteSyncInfo;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;

import java.util.HashMap;

public interface FavoritesDataSource {

    void loadFavoriteAlbums(HashMap<String, Object> extra, ListCallback<Album> callback);

    void loadFavoriteArtists(HashMap<String, Object> extra, ListCallback<Artist> callback);

    void loadFavoriteSongs(HashMap<String, Object> extra, ListCallback<Song> callback);

    void loadDownloads(HashMap<String, Object> extra, ListCallback<Song> callback);

    /**
     * fetchPlaylists and loadPlaylists share a signature. The remote implementation routes
     * loadPlaylists to fetchPlaylists.
     */
    void fetchPlaylists(HashMap<String, Object> extra, ListCallback<Playlist> callback);

    void loadPlaylists(HashMap<String, Object> extra, ListCallback<Playlist> callback);

    void loadRecentlyPlayed(HashMap<String, Object> extra, ListCallback<Song> callback);

    void favoriteSong(Song song, StatusCallback callback);

    void unfavoriteSong(Song song, StatusCallback callback);

    void isSongDownloaded(Song song, ResultCallback<Boolean> callback);

    /**
     * In the remote implementation the promo code is sent with the download request, and success
     * delivers a download link string to the callback.
     */
    void downloadSong(Song song, String promoCode, StringCallback callback);

    /**
     * Delivers a FavoriteSyncInfo snapshot, which LocalFavoritesDataSource.importFavorites can
     * write into the local store.
     */
    void loadFavoritesInfo(ResultCallback<FavoriteSyncInfo> callback);

    void favoriteAlbum(Album album, StatusCallback callback);

    void unfavoriteAlbum(Album album, StatusCallback callback);

    void favoriteArtist(Artist artist, StatusCallback callback);

    void unfavoriteArtist(Artist artist, StatusCallback callback);

    void favoritePlaylist(Playlist playlist, StatusCallback callback);

    void unfavoritePlaylist(Playlist playlist, StatusCallback callback);

    void deletePlaylist(Playlist playlist, StatusCallback callback);

}
