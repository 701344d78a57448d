/*
 * Fetches artists over HTTP through the shared ApiClient and converts the JSON replies into Artist
 * objects with ArtistMapper. Each method picks a path and issues a GET. Its reply handler takes
 * the response's "data" field, an object for one artist and an array for every list query,
 * re-serializes it and passes it to JsonObjectParser or JsonListParser. The parsed value reaches
 * the caller's callback only when the request completes. The single-artist path is filled through
 * the ArtistRepository singleton and the related-artists path inline.
 */
package com.quadator.app.datarepos.artist;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.ArtistMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteArtistDataSource extends DataSource implements ArtistDataSource {

    public RemoteArtistDataSource() {
        super(DataSourceType.REMOTE);
    }

    @Override
    public void getArtist(String artistId, final ResultCallback<Artist> callback) {
        // Example: artistId "3" gives artist/3/; no parameters are sent with this request.
        String path = ArtistRepository.getInstance().buildArtistPath(artistId, "artist/{_ARTIST_ID_}/");

        ApiClient.getSharedClient().get(path, null, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception e) {
                // A missing response, or a data field that is absent or not an object, becomes a
                // null JSON string, and onResult is still called; the exception argument is never
                // read.
                JSONObject jsonData = jsonObject != null ?
                        jsonObject.optJSONObject("data") :
                        null;
                String json = jsonData != null ? jsonData.toString() : null;

                Artist artist = JsonObjectParser.fromJson(json, Artist.class, new ArtistMapper());
                callback.onResult(artist);
            }
        });
    }

    @Override
    public void getRelatedArtists(Artist currentArtist, HashMap<String, Object> params,
                                  final ListCallback<Artist> callback) {
        // The id is substituted directly, so an artist with remote id "9" requests
        // artist/9/related/.
        String path =
                "artist/{_ARTIST_ID_}/related/".replace("{_ARTIST_ID_}", currentArtist.getRemoteId());
        ApiClient.getSharedClient().get(path, params, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                // The data array is re-serialized for the list parser; onItems runs whether or not
                // an array was present.
                JSONArray jsonArray = (jsonObject != null) ? jsonObject
                        .optJSONArray("data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Artist> list = JsonListParser.fromJsonList(json, Artist.class, new
                        ArtistMapper());

                callback.onItems(list);
            }
        });
    }

    @Override
    public void getArtists(HashMap<String, Object> params, final ListCallback<Artist> callback) {
        // Fetches the general artist listing; params are handed to the client unchanged.
        ApiClient.getSharedClient().get("artists/", params, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception error) {
                JSONArray jsonArray = jsonObject != null ? jsonObject.optJSONArray(
                        "data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Artist> list = JsonListParser.fromJsonList(json, Artist.class, new
                        ArtistMapper());
                callback.onItems(list);
            }
        });
    }

    @Override
    public void getArtistList(ArtistList listType, HashMap<String, Object> params,
                              final ListCallback<Artist> callback) {

        // One reply handler serves every list type; it depends only on the response, not on the
        // path chosen below.
        ApiCallback listener = new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject jsonObject, Exception e) {
                JSONArray jsonArray = jsonObject != null ? jsonObject
                        .optJSONArray("data") : null;
                String json = jsonArray != null ? jsonArray.toString() : null;

                List<Artist> list = JsonListParser.fromJsonList(json, Artist.class, new
                        ArtistMapper());
                callback.onItems(list);
            }
        };

        String path = null;
        // Maps each list type to its endpoint: RECOMMENDATIONS uses discover, NEW uses latest and
        // FEATURED uses featured.
        switch (listType) {
            case POPULAR:
                path = "artists/popular/";
                break;
            case RECOMMENDATIONS:
                path = "artists/discover/";
                break;
            case NEW:
                path = "artists/latest/";
                break;
            case FEATURED:
                path = "artists/featured/";
                break;
        }

        ApiClient.getSharedClient().get(path, params, listener);
    }
}
