/*
 * Serves one shared repository for a user's music library. Lists, downloads and favorite sync data
 * come from a remote favorites source, and favorite checks are answered from a local one. Each
 * favorite or unfavorite change is written locally first and then sent to the remote source. When
 * the remote reports failure, the opposite local call undoes the change, so local state tracks the
 * last confirmed remote outcome. getLocal and getRemote cast the sources registered in
 * initSources, so that registration must happen before any other call.
 */
package com.quadator.app.datarepos.library;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.StringCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.FavoriteSyncInfo;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;

import java.util.HashMap;

/**
 * @see RemoteFavoritesDataSource
 * @see LocalFavoritesDataSource
 */

public class MusicRepository extends DataRepository implements FavoritesDataSource, FavoriteChecker {

    public static MusicRepository instance;

    /**
     * Creates the repository on the first call and returns that same object on every later call.
     */
    public static MusicRepository getInstance() {
        if (instance == null) {
            instance = new MusicRepository();
        }

        return instance;
    }

    /**
     * Casts the result of getLocalSource to LocalFavoritesDataSource, which matches the type
     * initSources registers as the local source.
     */
    private synchronized LocalFavoritesDataSource getLocal() {
        return (LocalFavoritesDataSource) getLocalSource();
    }

    private synchronized RemoteFavoritesDataSource getRemote() {
        return (RemoteFavoritesDataSource) getRemoteSource();
    }

    /**
     * Registers the remote and local favorites sources that getRemote and getLocal later cast back
     * to their concrete types.
     */
    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteFavoritesDataSource());
        addSource(DataSourceType.LOCAL, new LocalFavoritesDataSource());
    }

    /**
     * Lists, downloads and playlist fetches below go straight to the remote source with the
     * caller's params and callback, without touching local state.
     */
    @Override
    public void loadFavoriteAlbums(HashMap<String, Object> params, ListCallback<Album> callback) {
        getRemote().loadFavoriteAlbums(params, callback);
    }

    @Override
    public void loadFavoriteArtists(HashMap<String, Object> params, ListCallback<Artist> callback) {
        getRemote().loadFavoriteArtists(params, callback);
    }

    @Override
    public void loadFavoriteSongs(HashMap<String, Object> params, ListCallback<Song> callback) {
        getRemote().loadFavoriteSongs(params, callback);
    }

    @Override
    public void loadRecentlyPlayed(HashMap<String, Object> params, ListCallback<Song> callback) {
        getRemote().loadRecentlyPlayed(params, callback);
    }

    @Override
    public void downloadSong(Song song, String mimeType, StringCallback callback) {
        getRemote().downloadSong(song, mimeType, callback);
    }

    @Override
    public void isSongDownloaded(Song song, ResultCallback<Boolean> callback) {
        getRemote().isSongDownloaded(song, callback);
    }

    /**
     * Removes the song locally first so that isSongFavorite reflects the change at once, then asks
     * the remote. The caller hears the remote result before any rollback. If that result is false,
     * the song is marked favorite again locally. Example: the remote replies (false, "offline"),
     * so the caller gets (false, "offline") and the local favorite is restored.
     */
    @Override
    public void unfavoriteSong(final Song song, final StatusCallback callback) {
        // The local call gets a null callback, so only the remote status ever reaches the caller.
        getLocal().unfavoriteSong(song, null);

        getRemote().unfavoriteSong(song, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().favoriteSong(song, null);
                }
            }
        });
    }

    /**
     * Mirrors unfavoriteSong: marks the song favorite locally, forwards the remote status to the
     * caller, and unmarks it locally when that status is false.
     */
    @Override
    public void favoriteSong(final Song song, final StatusCallback callback) {
        getLocal().favoriteSong(song, null);

        getRemote().favoriteSong(song, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().unfavoriteSong(song, null);
                }
            }
        });
    }

    /**
     * Albums use the same optimistic pattern, and a failed remote favorite is undone by
     * unfavoriting the album locally.
     */
    @Override
    public void favoriteAlbum(final Album album, final StatusCallback callback) {
        getLocal().favoriteAlbum(album, null);

        getRemote().favoriteAlbum(album, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().unfavoriteAlbum(album, null);
                }

            }
        });
    }

    /**
     * A failed remote unfavorite puts the album back among the local favorites.
     */
    @Override
    public void unfavoriteAlbum(final Album album, final StatusCallback callback) {
        getLocal().unfavoriteAlbum(album, null);

        getRemote().unfavoriteAlbum(album, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().favoriteAlbum(album, null);
                }

            }
        });
    }

    /**
     * Artists follow the same local-first order, and a failed remote favorite is undone locally.
     */
    @Override
    public void favoriteArtist(Artist artist, final StatusCallback callback) {
        getLocal().favoriteArtist(artist, null);

        getRemote().favoriteArtist(artist, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().unfavoriteArtist(artist, null);
                }

            }
        });
    }

    /**
     * A failed remote unfavorite restores the artist as a local favorite.
     */
    @Override
    public void unfavoriteArtist(final Artist artist, final StatusCallback callback) {
        getLocal().unfavoriteArtist(artist, null);

        getRemote().unfavoriteArtist(artist, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().favoriteArtist(artist, null);
                }

            }
        });
    }

    /**
     * Playlists use the same pattern, and a failed remote favorite unfavorites the playlist
     * locally.
     */
    @Override
    public void favoritePlaylist(final Playlist playlist, final StatusCallback callback) {
        getLocal().favoritePlaylist(playlist, null);

        getRemote().favoritePlaylist(playlist, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().unfavoritePlaylist(playlist, null);
                }

            }
        });
    }

    /**
     * A failed remote unfavorite marks the playlist as a local favorite again.
     */
    @Override
    public void unfavoritePlaylist(final Playlist playlist, final StatusCallback callback) {
        getLocal().unfavoritePlaylist(playlist, null);

        getRemote().unfavoritePlaylist(playlist, new StatusCallback() {
            @Override
            public void onStatus(boolean status, String message) {
                if (callback != null) {
                    callback.onStatus(status, message);
                }

                if (!status) {
                    getLocal().favoritePlaylist(playlist, null);
                }

            }
        });
    }

    /**
     * Deletes locally and then remotely, passing the caller's callback straight through. Unlike
     * the favorite calls, nothing restores the local playlist when the remote delete fails.
     */
    @Override
    public void deletePlaylist(Playlist playlist, final StatusCallback callback) {
        getLocal().deletePlaylist(playlist, null);
        getRemote().deletePlaylist(playlist, callback);
    }

    @Override
    public void loadDownloads(HashMap<String, Object> params, ListCallback<Song> callback) {
        getRemote().loadDownloads(params, callback);
    }

    @Override
    public void fetchPlaylists(HashMap<String, Object> params, ListCallback<Playlist> callback) {
        getRemote().fetchPlaylists(params, callback);
    }

    @Override
    public void loadPlaylists(HashMap<String, Object> params, ListCallback<Playlist> callback) {
        getRemote().loadPlaylists(params, callback);
    }

    /**
     * Fetches sync info from the remote and hands it to the caller first. It then imports the same
     * info into the local source inside an AsyncTask, so the local write runs in doInBackground
     * rather than on the thread that delivered the result. The import runs even when callback is
     * null, which keeps local favorites in step with the remote whether or not anyone listens.
     */
    @Override
    public void loadFavoritesInfo(final ResultCallback<FavoriteSyncInfo> callback) {
        ResultCallback<FavoriteSyncInfo> cb = new ResultCallback<FavoriteSyncInfo>() {
            @Override
            public void onResult(final FavoriteSyncInfo info) {
                if (callback != null) {
                    callback.onResult(info);
                }

                new AsyncTask<String, String, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        getLocal().importFavorites(info);
                        return null;
                    }
                }.execute();
            }
        };

        getRemote().loadFavoritesInfo(cb);
    }

    /**
     * Favorite checks are synchronous and answered only by the local source, so they show
     * optimistic changes before the remote confirms them.
     */
    @Override
    public boolean isPlaylistFavorite(Playlist playlist) {
        return getLocal().isPlaylistFavorite(playlist);
    }

    @Override
    public boolean isSongFavorite(Song song) {
        return getLocal().isSongFavorite(song);
    }

    @Override
    public boolean isAlbumFavorite(Album album) {
        return getLocal().isAlbumFavorite(album);
    }

    @Override
    public boolean isArtistFavorite(Artist artist) {
        return getLocal().isArtistFavorite(artist);
    }

}
