/*
 * Fetches albums over HTTP through the shared ApiClient and turns the JSON replies into Album
 * objects with AlbumMapper. Each method picks a request path and issues a GET. Its reply handler
 * takes the response's "data" field, an object for a single album and an array for every list
 * query, re-serializes it and passes it to JsonObjectParser or JsonListParser. The parsed result
 * goes to the caller's callback only when the request completes. The single-album path is filled
 * through the AlbumRepository singleton; the other id-based paths are filled inline.
 */
package com.quadator.app.datarepos.album;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.models.Artist;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.AlbumMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteAlbumDataSource extends DataSource implements AlbumDataSource {

    public RemoteAlbumDataSource() {
        super(DataSourceType.REMOTE);
    }

    /**
     * Example: albumId "42" gives the path album/42/; no query parameters are sent with this
     * request.
     */
    @Override
    public void getAlbum(String albumId, final ResultCallback<Album> callback) {
        String path = AlbumRepository.getInstance()
                .buildAlbumPath(albumId, "album/{_ALBUM_ID_}/");

        ApiClient.getSharedClient().get(path, null, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                // A null response, or a data field that is absent or not an object, becomes a null
                // JSON string. The error argument is never read, so when done is called with an
                // error the handler still goes on to parse and call onResult.
                JSONObject jsonData = jsonObject != null ?
                        jsonObject.optJSONObject("data") :
                        null;
                String json = jsonData != null ? jsonData.toString() : null;

                Album album = JsonObjectParser.fromJson(json, Album.class, new AlbumMapper());
                callback.onResult(album);
            }
        });
    }

    @Override
    public void getRelatedAlbums(Album currentAlbum, HashMap<String, Object> params,
                                 final ListCallback<Album> callback) {
        // The id is substituted here directly rather than through buildAlbumPath, so an album with
        // remote id "7" requests album/7/related/.
        String path =
                "album/{_ALBUM_ID_}/related/".replace("{_ALBUM_ID_}", currentAlbum.getRemoteId());
        ApiClient.getSharedClient().get(path, params, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                // Handled the same way as the other list queries: the data array is re-serialized
                // for the list parser, and onItems is called even when no array came back.
                JSONArray jsonArray = (jsonObject != null) ? jsonObject
                        .optJSONArray("data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Album> list = JsonListParser.fromJsonList(json, Album.class, new
                        AlbumMapper());

                callback.onItems(list);
            }
        });
    }

    @Override
    public void getAlbums(HashMap<String, Object> params, final ListCallback<Album> callback) {
        // Fetches the general album listing; params are handed to the client unchanged.
        ApiClient.getSharedClient().get("albums/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray(
                        "data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Album> list = JsonListParser.fromJsonList(json, Album.class, new
                        AlbumMapper());
                callback.onItems(list);
            }
        });
    }

    @Override
    public void getAlbumList(AlbumList listType, HashMap<String, Object> params,
                             final ListCallback<Album> callback) {
        // The handler is built before the path is chosen below; it reads only the response, so
        // this order does not matter.
        ApiCallback listener = new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                JSONArray jsonArray = (jsonObject != null) ? jsonObject
                        .optJSONArray("data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Album> list = JsonListParser.fromJsonList(json, Album.class, new
                        AlbumMapper());

                callback.onItems(list);
            }
        };

        String path = null;
        // Maps each list type to its endpoint: RECOMMENDATIONS uses the discover endpoint and NEW
        // the latest one.
        switch (listType) {
            case TOP:
                path = "albums/top/";
                break;
            case POPULAR:
                path = "albums/popular/";
                break;
            case RECOMMENDATIONS:
                path = "albums/discover/";
                break;
            case NEW:
                path = "albums/latest/";
                break;
        }

        ApiClient.getSharedClient().get(path, params, listener);

    }

    @Override
    public void getArtistAlbums(Artist artist, HashMap<String, Object> params,
                                final ListCallback<Album> callback) {
        // Example: an artist with remote id "3" gives artist/3/albums/; the results are parsed as
        // albums, not artists.
        String path = "artist/{_ARTIST_ID_}/albums/".replace("{_ARTIST_ID_}", artist.getRemoteId());
        ApiClient.getSharedClient().get(path, params, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                JSONArray jsonArray = (jsonObject != null) ?
                        jsonObject.optJSONArray("data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Album> list = JsonListParser.fromJsonList(json, Album.class, new
                        AlbumMapper());

                callback.onItems(list);
            }
        });
    }
}
