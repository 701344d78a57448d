/*
 * Sends playlist requests through the shared ApiClient and turns each JSON reply into a Playlist,
 * a list of playlists or a status flag handed to the caller's callback. Each method builds a
 * relative path, substituting the {_PLAYLIST_ID_} placeholder where a playlist is addressed, plus
 * request parameters, then issues a GET, POST or PUT. Its ApiCallback unwraps the reply's "data"
 * field: an object parsed with ChannelMapper for a single playlist, or an array for lists. The
 * status methods read "status" and "message" instead. No state is kept between calls.
 */
package com.quadator.app.datarepos.playlist;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.ChannelMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.JsonObjectParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemotePlaylistDataSource extends DataSource implements PlaylistDataSource {

    public RemotePlaylistDataSource(){
        // Tags this source as REMOTE, the same type PlaylistRepository registers it under.
        super(DataSourceType.REMOTE);
    }

    @Override
    public void getPlaylist(String id, ResultCallback<Playlist> callback) {
        // The id must be non-null, since String.replace throws NullPointerException on a null
        // replacement; id "abc" gives "playlist/abc/".
        String path = "playlist/{_PLAYLIST_ID_}/".replace("{_PLAYLIST_ID_}", id);
        ApiClient.getSharedClient().get(path, null, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                // The exception argument is never read; a missing response or missing "data"
                // object just leaves json null, which is still passed to the parser, and the
                // callback is invoked either way.
                JSONObject root = (response != null)?response.optJSONObject("data"):null;
                String json = root != null? root.toString():null;
                Playlist loadedPlaylist = JsonObjectParser.fromJson(json, Playlist.class,new ChannelMapper());
                // Unlike the status methods, there is no null check here, so callback must be
                // non-null.
                callback.onResult(loadedPlaylist);
            }
        });
    }

    @Override
    public void createPlaylist(HashMap<String, Object> parameters, ResultCallback<Playlist> callback) {
        // The caller's parameters are posted unchanged to "playlist/", and the reply is unwrapped
        // exactly as in getPlaylist.
        ApiClient.getSharedClient().post("playlist/", parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //get the data object from the response
                JSONObject root = (response != null)?response.optJSONObject("data"):null;
                String json = root != null? root.toString():null;
                Playlist loadedPlaylist = JsonObjectParser.fromJson(json, Playlist.class,new ChannelMapper());
                callback.onResult(loadedPlaylist);
            }
        });
    }

    @Override
    public void addSongsToPlaylist(Playlist playlist, List<String> songIds, final StatusCallback callback) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // Every id is followed by a comma, so ["a","b"] becomes "a,b," with a trailing comma, and
        // an empty list sends an empty string; songIds must be non-null.
        for(String songId: songIds){
            builder.append(songId+",");
        }
        parameters.put("songs",builder.toString());
        //get the path
        String url = "playlist/{_PLAYLIST_ID_}/songs/".replace("{_PLAYLIST_ID_}", playlist.getRemoteId());
        // PUT adds songs; playlist and its remote id must be non-null for the path to be built.
        ApiClient.getSharedClient().put(url, parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //if no callback return
                if(callback == null) return;
                //return the status of the request or operation
                boolean status = response != null && response.optInt("status") == 1;
                String message = response != null?response.optString("message"):null;
                // Status is true only when a response exists and its "status" equals 1; optInt
                // returns 0 when the key is absent, so a missing status counts as failure. A null
                // callback is allowed here and makes the reply be ignored.
                callback.onStatus(status, message);
            }
        });
    }

    @Override
    public void removeSongsFromPlaylist(Playlist playlist, List<String> songIds, final StatusCallback callback) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for(String songId: songIds){
            builder.append(songId+",");
        }
        parameters.put("songs",builder.toString());
        //get the path
        String url = "playlist/{_PLAYLIST_ID_}/songs/".replace("{_PLAYLIST_ID_}", playlist.getRemoteId());
        // Same path and "songs" payload as addSongsToPlaylist, but sent as POST, so the HTTP verb
        // alone distinguishes removal from addition on this endpoint.
        ApiClient.getSharedClient().post(url, parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //if no callback return
                if(callback == null) return;
                //return the status of the request or operation
                boolean status = response != null && response.optInt("status") == 1;
                String message = response != null?response.optString("message"):null;
                callback.onStatus(status, message);
            }
        });
    }

    @Override
    public void getPlaylists(HashMap<String, Object> parameters, final ListCallback<Playlist> callback) {
        ApiClient.getSharedClient().get("playlists/", parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //the data array
                JSONArray dataObject = response != null? response.optJSONArray("data"):null;
                //get the records as a string
                String records = dataObject != null? dataObject.toString():null;
                // records is null when the reply has no "data" array, and that null goes straight
                // to the list parser.
                List<Playlist> playlists = JsonListParser.fromJsonList(records,Playlist.class,new ChannelMapper());
                callback.onItems(playlists);
            }
        });
    }

    @Override
    public void getPlaylistsByCategory(PlaylistList playlistType, HashMap<String, Object> parameters, final ListCallback<Playlist> callback) {
        //listener returning the list of playlists
        ApiCallback listener = new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //the data array
                JSONArray dataObject = response != null? response.optJSONArray("data"):null;
                //get the records as a string
                String records = dataObject != null? dataObject.toString():null;
                // All five categories share this one listener, built before the path is chosen, so
                // every category is parsed the same way with ChannelMapper.
                List<Playlist> playlists = JsonListParser.fromJsonList(records,Playlist.class,new ChannelMapper());
                callback.onItems(playlists);
            }
        };
        //resolve the path for the type of playlist
        String apiPath = null;
        // playlistType must be non-null because switching on a null enum throws; POPULAR, for
        // example, resolves to "playlists/popular/".
        switch (playlistType) {
            case NEW:
                apiPath = "playlists/latest/";
                break;
            case POPULAR:
                apiPath = "playlists/popular/";
                break;
            case RECOMMENDATIONS:
                apiPath = "playlists/discover/";
                break;
            case FEATURED:
                apiPath = "playlists/featured/";
                break;
            case MOODS:
                apiPath = "playlists/moods/";
                break;
        }
        ApiClient.getSharedClient().get(apiPath,parameters,listener);
    }
}
