package com.quadator.app.datarepos.search;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.header.TypedContent;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Event;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.AlbumMapper;
import com.quadator.app.network.mapper.ArtistMapper;
import com.quadator.app.network.mapper.ChannelMapper;
import com.quadator.app.network.mapper.EventMapper;
import com.quadator.app.network.mapper.JsonListParser;
import com.quadator.app.network.mapper.SongMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one search request and splits the "data" object into per-kind TypedContent lists.
 */
public class RemoteSearchDataSource extends DataSource implements SearchDataSource {

    public RemoteSearchDataSource() {
        super(DataSourceType.REMOTE);
    }

    /**
     * searches the service/backend for The content with the querying parameter
     * if searches the songs, albums and etc.
     *
     * @param query
     * @param parameters
     * @param callback
     */
    @Override
    public void searchContent(String query, HashMap<String, Object> parameters, final ResultCallback<WeakHashMap<String, List<TypedContent>>> callback) {
        // A null map is replaced. Otherwise the caller's own map is changed, and any existing
        // "query" entry is overwritten.
        if(parameters == null) parameters = new HashMap<>();
         parameters.put("query", query);

        ApiClient.getSharedClient().get("search/", parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                //the return map of the results
                WeakHashMap<String, List<TypedContent>> resultsMap = new WeakHashMap<>();

                //get the data object from the response
                JSONObject root = (response != null) ? response.optJSONObject("data") : null;
                //if the root is null return
                if (root == null) {
                    // A missing response or "data" object yields an empty map, never null.
                    callback.onResult(resultsMap);
                    return;
                }
                // Once "data" exists, all five keys are always present, each with an empty list if
                // its array is missing. The keys are string literals, which stay strongly
                // reachable, so the WeakHashMap does not drop these entries.
                resultsMap.put("songs", parseSongs( root.optJSONArray("songs")));
                resultsMap.put("albums", parseAlbums( root.optJSONArray("albums")));
                resultsMap.put("artists", parseArtists( root.optJSONArray("artists")));
                resultsMap.put("playlists", parsePlaylists( root.optJSONArray( "playlists")));
                resultsMap.put("events", parseEvents( root.optJSONArray("events")));
                //publish the results map
                callback.onResult(resultsMap);
            }
        });
    }


    /**
     * parses a json array model as a templated list
     *
     * @param records the array to parse
     * @return a list of artist
     */
    public List<TypedContent> parseArtists(JSONArray records){
        // A missing array gives an empty list, so the results map never holds null.
        if(records == null) return new ArrayList<>();

        List<Artist> loadedRecords = JsonListParser.fromJsonList(records.toString(), Artist.class, new ArtistMapper());
        List<TypedContent> tempRecords = new ArrayList<>(loadedRecords.size());
        for(Artist record: loadedRecords){
            tempRecords.add(new TypedContent(ContentType.ARTIST, record));
        }
        return tempRecords;
    }

    /**
     * parses a json array model as a templated list
     *
     * @param records the array to parse
     * @return a list of event
     */
    public List<TypedContent> parseEvents(JSONArray records){
        if(records == null) return new ArrayList<>();

        List<Event> loadedRecords = JsonListParser.fromJsonList(records.toString(), Event.class, new EventMapper());
        List<TypedContent> tempRecords = new ArrayList<>(loadedRecords.size());
        for(Event record: loadedRecords){
            tempRecords.add(new TypedContent(ContentType.EVENT, record));
        }
        return tempRecords;
    }

    /**
     * parses a json array model as a templated list
     *
     * @param records the array to parse
     * @return a list of playlist
     */
    public List<TypedContent> parsePlaylists(JSONArray records){
        if(records == null) return new ArrayList<>();

        // Playlists are parsed with ChannelMapper, the same mapper RemotePlaylistDataSource uses.
        // Each record keeps its order and is tagged PLAYLIST.
        List<Playlist> loadedRecords = JsonListParser.fromJsonList(records.toString(), Playlist.class, new ChannelMapper());
        List<TypedContent> tempRecords = new ArrayList<>(loadedRecords.size());
        for(Playlist record: loadedRecords){
            tempRecords.add(new TypedContent(ContentType.PLAYLIST, record));
        }
        return tempRecords;
    }

    /**
     * parses a json array model as a templated list
     *
     * @param records the array to parse
     * @return a list of song
     */
    public List<TypedContent> parseSongs(JSONArray records){
        if(records == null) return new ArrayList<>();

        List<Song> loadedRecords = JsonListParser.fromJsonList(records.toString(), Song.class, new SongMapper());
        List<TypedContent> tempRecords = new ArrayList<>(loadedRecords.size());
        for(Song record: loadedRecords){
            tempRecords.add(new TypedContent(ContentType.SONG, record));
        }
        return tempRecords;
    }

    /**
     * parses a json array model as a templated list
     *
     * @param records the array to parse
     * @return a list of albums
     */
    public List<TypedContent> parseAlbums(JSONArray records){
        if(records == null) return new ArrayList<>();

        List<Album> loadedRecords = JsonListParser.fromJsonList(records.toString(), Album.class, new AlbumMapper());
        List<TypedContent> tempRecords = new ArrayList<>(loadedRecords.size());
        for(Album record: loadedRecords){
            tempRecords.add(new TypedContent(ContentType.ALBUM, record));
        }
        return tempRecords;
    }

}
