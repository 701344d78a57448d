package com.quadator.app.datarepos.playlist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;

import java.util.HashMap;
import java.util.List;

/**
 * the repository for playlist data, delegating requests to the remote source
 *
 */
public class PlaylistRepository extends DataRepository implements PlaylistDataSource {

    /**
     * Holds the shared repository that getInstance hands out.
     */
    public static PlaylistRepository instance;

    /**
     * Returns the shared instance for the repository
     * @return the repository shared instance
     */
    public static PlaylistRepository getInstance(){

        // Built on the first call; later calls return that same object.
        if(instance == null){
            instance = new PlaylistRepository();

        }
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initSources() {
        // This is the only source registered, and getRemoteSource casts to exactly this type.
        addSource(DataSourceType.REMOTE,new RemotePlaylistDataSource());
    }

    /**
     *
     * @return the remote data source for the data getting
     */
    public synchronized RemotePlaylistDataSource getRemoteSource(){
        // The cast works only while the base getRemoteSource yields the RemotePlaylistDataSource
        // added in initSources. Any other DataSource type here throws ClassCastException.
        return (RemotePlaylistDataSource) super.getRemoteSource();
    }

    /**
     * {@inheritDoc}
     * @param id the playlist id to get
     * @param callback the callback for returned playlist
     */
    @Override
    public void getPlaylist(String id, ResultCallback<Playlist> callback) {
        // Passed on unchanged, so the remote source's null rules for ids, playlists and callbacks
        // apply to every method here.
        getRemoteSource().getPlaylist(id, callback);
    }

    /**
     *
     * @param parameters the parameters needed for the playlist
     * @param callback the callback for creating playlist
     */
    @Override
    public void createPlaylist(HashMap<String, Object> parameters, ResultCallback<Playlist> callback) {
        getRemoteSource().createPlaylist(parameters,callback);
    }

    /**
     *
     * @param playlist the playlist to add songs to
     * @param songIds the songs ids to add to playlist
     * @param callback the status callback for the process
     */
    @Override
    public void addSongsToPlaylist(Playlist playlist, List<String> songIds, StatusCallback callback) {
        getRemoteSource().addSongsToPlaylist(playlist, songIds, callback);
    }

    /**
     *
     * @param playlist the playlist to remove the songs from
     * @param songIds the songs to remove from the playlist
     * @param callback the status callback for the process
     */
    @Override
    public void removeSongsFromPlaylist(Playlist playlist, List<String> songIds, StatusCallback callback) {
        getRemoteSource().removeSongsFromPlaylist(playlist, songIds, callback);
    }

    /**
     *
     * @param parameters the parameters needed to get playlists
     * @param callback the list callback returning playlists
     */
    @Override
    public void getPlaylists(HashMap<String, Object> parameters, ListCallback<Playlist> callback) {
        getRemoteSource().getPlaylists(parameters,callback);

    }

    /**
     *
     * @param playlistType the type of playlist list
     * @param parameters the parameters nedded to specify playlist list
     * @param callback the list callback returning playlist list
     */
    @Override
    public void getPlaylistsByCategory(PlaylistList playlistType, HashMap<String, Object> parameters, ListCallback<Playlist> callback) {
        getRemoteSource().getPlaylistsByCategory(playlistType, parameters, callback);
    }

    /**
     * Resolves the path for a playlist, syntacticly replacing the
     * PLAYLIST_ID place holder in a valid path
     *
     * @param playlist the playlist to resolve the path
     * @param path the path to have the id replaced in
     * @return the path with replaced id
     */
    public String playlistPath(Playlist playlist, String path){
        //if the playlist is null
        if(playlist == null) return path;

        // A null playlist has already returned path untouched, placeholder included. resolvePath
        // treats a null remote id the same way.
        return resolvePath(playlist.getRemoteId(),path);
    }

    /**
     * Resolves the path for a playlist with the specified id,
     * syntacticly replacing the place holder string
     * in the path with the playlist id
     *
     * @param playlistId the id to resolve the path
     * @param path the path to have the id replaced in
     * @return the path with replaced id
     */
    public String resolvePath(String playlistId, String path){
        //if the playlist id is null
        if(playlistId == null) return path;

        // Every occurrence is replaced: "playlist/{_PLAYLIST_ID_}/songs/" with "7" gives
        // "playlist/7/songs/". A null path throws once the id is non-null.
        return path.replace("{_PLAYLIST_ID_}",playlistId);
    }
}
