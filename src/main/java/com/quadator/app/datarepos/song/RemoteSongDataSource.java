/*
 * Fetches songs and song lists from the remote API through the shared ApiClient and turns each
 * JSON reply into models for the caller's callback. Every request is asynchronous. A method builds
 * an endpoint, sometimes with query parameters, and its reply handler reads the response's "data"
 * field, maps it with SongMapper or StreamLinkMapper, and reports the result once. Song ids are
 * filled into URL templates through SongRepository's singleton, so that repository must be
 * reachable when these methods run. Artist songs reuse the general song listing with an added
 * filter.
 */
package com.quadator.app.datarepos.song;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.managers.player.PlaybackCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;
import com.quadator.app.models.SongStream;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.SongMapper;
import com.quadator.app.network.mapper.StreamLinkMapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remote implementation of SongDataSource, tagged with the REMOTE source type so a repository can
 * register it and look it up by that type.
 */
public class RemoteSongDataSource extends
        DataSource implements SongDataSource {

    public RemoteSongDataSource() {
        super(DataSourceType.REMOTE);
    }

    /**
     * The id replaces the placeholder in the template, and a null id leaves the template
     * unchanged.
     */
    @Override
    public void loadSong(String id, final ResultCallback<Song> callback) {

        // For example, id "42" yields "song/42/".
        String endpoint = SongRepository.getInstance()
                .replaceSongId(id, "song/{_SONG_ID_}/");

        ApiClient.getSharedClient()
                .get(endpoint, null, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                        // When the response or its "data" object is absent, a null string goes to
                        // the parser and its result is still passed to onResult, so the callback
                        // runs for failed requests too.
                        JSONObject songObj = null;
                        if (mData != null) songObj = mData.optJSONObject("data");

                        Song song = JsonObjectParser.fromJson(
                                songObj != null ? songObj.toString() : null,
                                Song.class,
                                new SongMapper()
                        );

                        callback.onResult(song);
                    }
                });
    }

    /**
     * Lists the songs matching the query parameters; the map is handed to the client as is and may
     * be null, as other calls here pass null.
     */
    @Override
    public void loadSongs(HashMap<String, Object> paramMap, final ListCallback<Song> callback) {
        ApiClient.getSharedClient()
                .get("songs/", paramMap, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                        // The reply's "data" must be a JSON array; an object or a missing field
                        // leaves songsJson null.
                        JSONArray songsJson = null;
                        if (mData != null) songsJson = mData.optJSONArray("data");

                        List<Song> songs = JsonListParser
                                .fromJsonList(songsJson != null ? songsJson.toString() : null,
                                        Song.class,
                                        new SongMapper());

                        callback.onItems(songs);
                    }
                });
    }

    /**
     * Picks one of four fixed list endpoints by SongList constant, and all four share one reply
     * handler built before the switch.
     */
    @Override
    public void loadSongList(SongList type,
                             HashMap<String, Object> paramMap,
                             final ListCallback<Song> callback) {

        String endpoint = null;
        // The handler is built before the endpoint is chosen because parsing is the same for every
        // list type.
        ApiCallback apiListener = new ApiCallback() {
            @Override
            public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                JSONArray songsJson = null;
                if (mData != null) songsJson = mData.optJSONArray("data");
                List<Song> songs = JsonListParser
                        .fromJsonList(songsJson != null ? songsJson.toString() : null,
                                Song.class,
                                new SongMapper());

                callback.onItems(songs);
            }
        };

        // For example, NEW_RELEASES sends GET "songs/latest/" with the caller's parameters.
        switch (type) {
            case RECOMMENDATIONS:
                endpoint = "songs/discover/";
                break;

            case NEW_RELEASES:
                endpoint = "songs/latest/";
                break;

            case POPULAR:
                endpoint = "songs/popular/";
                break;

            case TOP:
                endpoint = "songs/top/";
                break;
        }

        ApiClient.getSharedClient().get(endpoint, paramMap, apiListener);
    }

    /**
     * Follows the loadSongList pattern, mapping each Chart period to its own chart endpoint with a
     * shared handler.
     */
    @Override
    public void loadChartSongs(final Chart type,
                               HashMap<String, Object> paramMap,
                               final ListCallback<Song> callback) {

        String endpoint = null;
        ApiCallback apiListener = new ApiCallback() {
            @Override
            public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                JSONArray songsJson = null;
                if (mData != null) songsJson = mData.optJSONArray("data");
                List<Song> songs = JsonListParser
                        .fromJsonList(songsJson != null ? songsJson.toString() : null,
                                Song.class,
                                new SongMapper());

                callback.onItems(songs);
            }
        };

        // For example, WEEKLY requests "charts/songs/top-weekly/".
        switch (type) {

            case TOP:
                endpoint = "charts/songs/top/";
                break;


            case DAILY:
                endpoint = "charts/songs/top-daily/";
                break;


            case WEEKLY:
                endpoint = "charts/songs/top-weekly/";
                break;


            case MONTHLY:
                endpoint = "charts/songs/top-monthly/";
                break;


            case ALL_TIME:
                endpoint = "charts/songs/top-alltime/";
                break;
        }

        ApiClient.getSharedClient().get(endpoint, paramMap, apiListener);
    }

    /**
     * Reuses loadSongs with an "artist" filter instead of a dedicated artist endpoint.
     */
    @Override
    public void loadArtistSongs(Artist artist,
                                HashMap<String, Object> paramMap,
                                ListCallback<Song> callback) {

        // A supplied map is changed in place, so the caller's map keeps the "artist" entry
        // afterwards, and any earlier "artist" value is overwritten.
        if (paramMap == null) paramMap = new HashMap<>();
        paramMap.put("artist", artist.getRemoteId());
        loadSongs(paramMap, callback);
    }

    /**
     * Fills the playlist's remote id into the path directly rather than through SongRepository.
     */
    @Override
    public void loadPlaylistSongs(Playlist playlist,
                                  HashMap<String, Object> paramMap,
                                  final ListCallback<Song> callback) {

        String endpoint = "playlist/{_PLAYLIST_ID_}/songs/";
        // The playlist must have a remote id, because String.replace rejects a null replacement.
        endpoint = endpoint.replace("{_PLAYLIST_ID_}", playlist.getRemoteId());

        ApiClient.getSharedClient().get(endpoint, paramMap, new ApiCallback() {
            @Override
            public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                JSONArray songsJson = null;
                if (mData != null) songsJson = mData.optJSONArray("data");
                List<Song> songs = JsonListParser
                        .fromJsonList(songsJson != null ? songsJson.toString() : null,
                                Song.class,
                                new SongMapper());

                callback.onItems(songs);
            }
        });
    }

    @Override
    public void loadAlbumSongs(Album album,
                               HashMap<String, Object> paramMap,
                               final ListCallback<Song> callback) {

        // The album must have a remote id for the same reason as playlists, since String.replace
        // rejects null.
        String endpoint = "album/{_ALBUM_ID_}/songs/";
        endpoint = endpoint.replace("{_ALBUM_ID_}", album.getRemoteId());

        ApiClient.getSharedClient().get(endpoint, paramMap, new ApiCallback() {
            @Override
            public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                JSONArray songsJson = null;
                if (mData != null) songsJson = mData.optJSONArray("data");
                List<Song> songs = JsonListParser
                        .fromJsonList(songsJson != null ? songsJson.toString() : null,
                                Song.class,
                                new SongMapper());

                callback.onItems(songs);
            }
        });
    }

    /**
     * Asks the server to start a play and hand back a stream link; each reply leads to exactly one
     * onStream or onError call.
     */
    @Override
    public void recordPlay(Song song, final PlaybackCallback callback) {

        // With no callback nothing is requested, because the reply would have nowhere to go.
        if (callback == null) return;

        // buildSongUrl leaves the placeholder in the path when song is null.
        String endpoint = SongRepository
                .getInstance()
                .buildSongUrl(song, "song/{_SONG_ID_}/play/");

        ApiClient.getSharedClient()
                .post(endpoint, null, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {

                        // Without a parsed body there is no message or code to report, so both are
                        // null.
                        if (mData == null) {
                            callback.onError(null, null);
                            return;
                        }

                        // Status must be exactly 1; a missing status reads as -1 and counts as
                        // failure.
                        boolean status = mData.optInt("status", -1) == 1;
                        String message = mData.optString("message");
                        JSONObject streamObj = mData.optJSONObject("data");

                        // Without a successful status and stream data, report the server's error code
                        if (!status || streamObj == null) {
                            // For example, a reply {"status":0,"message":"m","error":{"code":"X"}}
                            // gives onError("m", "X"), and without an "error" object the code is
                            // null.
                            JSONObject errorObj = mData.optJSONObject("error");
                            String errorCode = errorObj != null ? errorObj.optString("code") : null;
                            callback.onError(message, errorCode);
                            return;
                        }

                        // Only the "data" object is mapped into the SongStream.
                        SongStream songStream = JsonObjectParser
                                .fromJson(streamObj.toString(), SongStream.class,
                                        new StreamLinkMapper());

                        callback.onStream(songStream);
                    }
                });
    }

    /**
     * Posts a play-log entry with the caller's parameters. Unlike recordPlay, the request is sent
     * even without a callback, and the null check happens only when the reply arrives.
     */
    @Override
    public void logPlay(Song song, HashMap<String, Object> paramMap, final StatusCallback callback) {

        String endpoint = SongRepository
                .getInstance()
                .buildSongUrl(song, "song/{_SONG_ID_}/play-logs/");

        ApiClient.getSharedClient()
                .post(endpoint, paramMap, new ApiCallback() {
                    @Override
                    public void done(BusterResponse mRequest, JSONObject mData, Exception mError) {
                        if (callback == null) return;
                        // A missing body yields status false and a null message. Otherwise status
                        // is true only for "status" 1, and an absent "message" gives an empty
                        // string.
                        boolean status = mData != null && (mData.optInt("status") == 1);
                        String message = mData != null ? mData.optString("message") : null;
                        callback.onStatus(status, message);
                    }
                });
    }
}
