/*
 * Remote implementation of the library contract over the shared API client. Reads build a
 * user-scoped path through UserRepository, issue a GET, parse the reply's "data" array with an
 * endpoint-specific mapper, and hand the list to the callback. Favorite changes build a path
 * through the song, album, artist or playlist repository and go through sendFavoriteRequest, which
 * turns the reply's "status" and "message" into a StatusCallback. The download check and the
 * download use POST with their own reply handling. The exception argument is never read, so
 * failures are detected only through a null reply or missing fields.
 */
package com.quadator.app.datarepos.library;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.ApiMethod;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.StringCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.datarepos.artist.ArtistRepository;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.FavoriteSyncInfo;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.AlbumItemMapper;
import com.quadator.app.network.mapper.ArtistItemMapper;
import com.quadator.app.network.mapper.ChannelMapper;
import com.quadator.app.network.mapper.FavoritesMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.SongEntryMapper;
import com.quadator.app.network.mapper.SongItemMapper;
import com.quadator.app.network.mapper.SongRecordMapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteFavoritesDataSource extends DataSource implements FavoritesDataSource {

    public RemoteFavoritesDataSource() {
        super(DataSourceType.REMOTE);
    }

    @Override
    public void loadFavoriteAlbums(HashMap<String, Object> extra, final ListCallback<Album> callback) {
        // The template goes to UserRepository.resolveUserEndpoint, which produces the request
        // path. Every user-scoped read below follows this pattern with its own endpoint.
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/favorite-albums/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                // A null reply or a missing "data" array reaches the parser as a null string. The
                // callback is still called from done with the parser's result for that input.
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                List<Album> albums = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Album.class,
                        new AlbumItemMapper());
                callback.onItems(albums);
            }
        });
    }

    @Override
    public void loadFavoriteArtists(HashMap<String, Object> extra, final ListCallback<Artist> callback) {
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/favorite-artists/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                List<Artist> artists = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Artist.class, new ArtistItemMapper());
                callback.onItems(artists);
            }
        });
    }

    @Override
    public void loadFavoriteSongs(HashMap<String, Object> extra, final ListCallback<Song> callback) {
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/favorite-songs/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                // The song endpoints use different mappers: SongEntryMapper for favorites,
                // SongItemMapper for downloads and SongRecordMapper for recent plays. Each reply
                // shape is parsed separately even though all three produce Song lists.
                List<Song> songs = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Song.class, new SongEntryMapper());
                callback.onItems(songs);
            }
        });
    }

    @Override
    public void loadDownloads(HashMap<String, Object> extra, final ListCallback<Song> callback) {
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/downloads/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                List<Song> songs = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Song.class, new SongItemMapper());
                callback.onItems(songs);
            }
        });
    }

    @Override
    public void fetchPlaylists(HashMap<String, Object> extra, final ListCallback<Playlist> callback) {
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/playlists/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                // Playlists are parsed with ChannelMapper rather than a playlist-named mapper.
                // loadPlaylists reuses this path as well.
                List<Playlist> playlists = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Playlist.class, new ChannelMapper());
                callback.onItems(playlists);
            }
        });
    }

    @Override
    public void loadPlaylists(HashMap<String, Object> extra, ListCallback<Playlist> callback) {
        // Both playlist loads hit the same endpoint with the same mapper, so their results cannot
        // differ.
        fetchPlaylists(extra, callback);
    }

    @Override
    public void loadRecentlyPlayed(HashMap<String, Object> extra, final ListCallback<Song> callback) {
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/recent-plays/");
        ApiClient.getSharedClient().get(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null
                        ? jsonObject.optJSONArray("data")
                        : null;
                List<Song> songs = JsonListParser.fromJsonList(jsonArray != null ? jsonArray.toString() : null,
                        Song.class, new SongRecordMapper());
                callback.onItems(songs);
            }
        });
    }

    @Override
    public void isSongDownloaded(Song song, final ResultCallback<Boolean> callback) {
        // With no callback, no request is sent at all. downloadSong, by contrast, sends its
        // request and checks the callback only once the reply arrives.
        if (callback == null) {
            return;
        }

        String path = SongRepository.getInstance().buildSongUrl(song, "song/{_SONG_ID_}/downloaded/");
        // This check is sent as a POST with no parameters rather than a GET.
        ApiClient.getSharedClient().post(path, null, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                // Only an integer "downloaded" of exactly 1 counts as downloaded. A null reply or
                // a missing field reads as false, as does a value such as 2.
                final boolean downloaded = jsonObject != null
                        && jsonObject.optInt("downloaded") == 1;
                callback.onResult(downloaded);
            }
        });
    }

    @Override
    public void downloadSong(Song song, String promoCode, final StringCallback callback) {
        String path = SongRepository.getInstance().buildSongUrl(song, "song/{_SONG_ID_}/download/");
        HashMap<String, Object> extra = new HashMap<>();

        // The promo code is the only request parameter for the download.
        extra.put("promo_code", promoCode);
        ApiClient.getSharedClient().post(path, extra, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                // Because the callback is checked inside the reply handler, a null callback still
                // causes the download request to be sent.
                if (callback == null) {
                    return;
                }
                // A null reply is reported with a fixed message rather than one from the server.
                if (jsonObject == null) {
                    callback.onError("Server un-reachable");
                    return;
                }
                JSONObject data = jsonObject.optJSONObject("data");
                // Success needs status exactly 1 and a "data" object.
                // {"status":1,"data":{"download_link":"x"}} gives onSuccess("x"), while
                // {"status":1} without data goes to onError with the reply's message.
                boolean success = jsonObject.optInt("status", 0) == 1;
                if (success && data != null) {
                    // With a null fallback, a missing "download_link" key passes null to
                    // onSuccess.
                    String downloadLink = data.optString("download_link", null);
                    callback.onSuccess(downloadLink);
                } else {
                    // optString without a fallback returns an empty string when "message" is
                    // missing, so onError can receive "".
                    callback.onError(jsonObject.optString("message"));
                }
            }
        });
    }

    @Override
    public void favoriteSong(Song song, StatusCallback callback) {
        // Favoriting and unfavoriting a song share one path and differ only in the HTTP method:
        // POST adds and DELETE removes.
        String path = SongRepository.getInstance().buildSongUrl(song, "song/{_SONG_ID_}/favorite/");
        sendFavoriteRequest(ApiMethod.POST, path, callback);
    }

    @Override
    public void unfavoriteSong(Song song, StatusCallback callback) {
        String path = SongRepository.getInstance().buildSongUrl(song, "song/{_SONG_ID_}/favorite/");
        sendFavoriteRequest(ApiMethod.DELETE, path, callback);
    }

    @Override
    public void loadFavoritesInfo(final ResultCallback<FavoriteSyncInfo> callback) {
        // As in isSongDownloaded, no request is made when there is no callback to receive the
        // result.
        if (callback == null) {
            return;
        }
        String path = UserRepository.getInstance().resolveUserEndpoint("user/{_USER_ID_}/favorites-info/");
        ApiClient.getSharedClient().get(path, null, new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                // A null reply or missing "data" object reaches FavoritesMapper's parser as null,
                // and the parser's result goes straight to onResult. importFavorites returns false
                // if that result is null.
                JSONObject data = jsonObject != null
                        ? jsonObject.optJSONObject("data")
                        : null;
                FavoriteSyncInfo syncInfo = JsonObjectParser.fromJson(data != null ? data.toString() : null,
                        FavoriteSyncInfo.class, new FavoritesMapper());
                callback.onResult(syncInfo);
            }
        });
    }

    @Override
    public void favoriteAlbum(Album album, StatusCallback callback) {
        // Albums are favorited by following: POST to the followers path adds the user, and DELETE
        // removes them. Artists and playlists use the same scheme with their own repositories
        // building the path.
        String path = AlbumRepository.getInstance().buildAlbumPath(album, "album/{_ALBUM_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.POST, path, callback);
    }

    @Override
    public void unfavoriteAlbum(Album album, StatusCallback callback) {
        String path = AlbumRepository.getInstance().buildAlbumPath(album, "album/{_ALBUM_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.DELETE, path, callback);
    }

    @Override
    public void favoriteArtist(Artist artist, StatusCallback callback) {
        String path = ArtistRepository.getInstance().buildArtistPath(artist, "artist/{_ARTIST_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.POST, path, callback);
    }

    @Override
    public void unfavoriteArtist(Artist artist, StatusCallback callback) {
        String path = ArtistRepository.getInstance().buildArtistPath(artist, "artist/{_ARTIST_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.DELETE, path, callback);
    }

    @Override
    public void favoritePlaylist(Playlist playlist, StatusCallback callback) {
        String path = PlaylistRepository.getInstance().playlistPath(playlist, "playlist/{_PLAYLIST_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.POST, path, callback);
    }

    @Override
    public void unfavoritePlaylist(Playlist playlist, StatusCallback callback) {
        String path = PlaylistRepository.getInstance().playlistPath(playlist, "playlist/{_PLAYLIST_ID_}/followers/");
        sendFavoriteRequest(ApiMethod.DELETE, path, callback);
    }

    @Override
    public void deletePlaylist(Playlist playlist, StatusCallback callback) {
        // Deleting a playlist sends DELETE to the playlist path itself rather than its followers
        // path, and reports through the same status handling as favorite changes.
        String path = PlaylistRepository.getInstance().playlistPath(playlist, "playlist/{_PLAYLIST_ID_}/");
        sendFavoriteRequest(ApiMethod.DELETE, path, callback);
    }

    /**
     * Builds one shared listener, then dispatches on the method. Only POST and DELETE issue a
     * request; for any other ApiMethod nothing is sent and the callback is never called.
     */
    private void sendFavoriteRequest(ApiMethod method, String path,
                                     final StatusCallback callback) {
        ApiCallback listener = new ApiCallback() {
            @Override
            public void done(BusterResponse httpRequest, JSONObject jsonObject, Exception e) {
                if (callback == null) {
                    return;
                }
                // The result is true only for an integer status of exactly 1. For example,
                // {"status":0,"message":"x"} yields onStatus(false, "x").
                final boolean done = jsonObject != null
                        && jsonObject.optInt("status") == 1;

                // The message is null only when there is no reply at all. A reply without
                // "message" gives an empty string.
                final String message = jsonObject != null
                        ? jsonObject.optString("message") : null;
                callback.onStatus(done, message);
            }
        };
        switch (method) {
            case POST:
                ApiClient.getSharedClient().post(path, null, listener);
                break;
            case DELETE:
                ApiClient.getSharedClient().delete(path, null, listener);
                break;
        }
    }
}
