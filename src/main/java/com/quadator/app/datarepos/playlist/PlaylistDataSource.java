package com.quadator.app.datarepos.playlist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;

import java.util.HashMap;
import java.util.List;

/**
 * the playlist data source, describes an interface for returning playlist data
 *
 */
public interface PlaylistDataSource {

    /**
     *
     * @param id the playlist id to get
     * @param callback the callback for returned playlist
     */
    void getPlaylist(String id, ResultCallback<Playlist> callback);
    /**
     *
     * @param parameters the parameters needed for the playlist
     * @param callback the callback for creating playlist
     */
    void createPlaylist(HashMap<String,Object> parameters,ResultCallback<Playlist> callback);

    /**
     *
     * @param playlist the playlist to add songs to
     * @param songIds the songs ids to add to playlist
     * @param callback the status callback for the process
     */
    void addSongsToPlaylist(Playlist playlist, List<String> songIds, StatusCallback callback);

    /**
     *
     * @param playlist the playlist to remove the songs from
     * @param songIds the songs to remove from the playlist
     * @param callback the status callback for the process
     */
    void removeSongsFromPlaylist(Playlist playlist, List<String> songIds, StatusCallback callback);

    /**
     *
     * @param parameters the parameters needed to get playlists
     * @param callback the list callback returning playlists
     */
    void getPlaylists(HashMap<String,Object> parameters,ListCallback<Playlist> callback);

    /**
     *
     * @param playlistType the type of playlist list
     * @param parameters the parameters nedded to specify playlist list
     * @param callback the list callback returning playlist list
     */
    void getPlaylistsByCategory(PlaylistList playlistType, HashMap<String,Object> parameters, ListCallback<Playlist> callback);
}
