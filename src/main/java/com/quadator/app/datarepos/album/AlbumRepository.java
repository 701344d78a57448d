/*
 * Passes every album query, with its arguments and callback unchanged, to the remote album source
 * registered under the REMOTE type, and fills album id placeholders in request paths. There is one
 * shared instance, reached through getInstance. The remote source also calls buildAlbumPath on
 * that instance.
 */
package com.quadator.app.datarepos.album;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public class AlbumRepository extends DataRepository implements AlbumDataSource {

    /**
     * Created on the first getInstance call and reused after that; it is public and non-final, so
     * it can also be replaced directly.
     */
    public static AlbumRepository instance;

    public static AlbumRepository getInstance() {
        if (null == instance) {
            instance = new AlbumRepository();
        }
        return instance;
    }

    @Override
    public void initSources() {
        // getRemoteAlbumSource casts the registered REMOTE source back to RemoteAlbumDataSource,
        // so the source added here must be of that type.
        addSource(DataSourceType.REMOTE, new RemoteAlbumDataSource());
    }

    @Override
    public void getAlbumList(AlbumList listType, HashMap<String, Object> params, ListCallback<Album> callback) {
        getRemoteAlbumSource().getAlbumList(listType, params, callback);
    }

    @Override
    public void getArtistAlbums(Artist artist, HashMap<String, Object> params, ListCallback<Album> callback) {
        getRemoteAlbumSource().getArtistAlbums(artist, params, callback);
    }

    @Override
    public void getAlbum(String albumId, ResultCallback<Album> callback) {
        getRemoteAlbumSource().getAlbum(albumId, callback);
    }

    @Override
    public void getAlbums(HashMap<String, Object> params, ListCallback<Album> callback) {
        getRemoteAlbumSource().getAlbums(params, callback);
    }

    @Override
    public void getRelatedAlbums(Album currentAlbum, HashMap<String, Object> params, ListCallback<Album> callback) {
        getRemoteAlbumSource().getRelatedAlbums(currentAlbum, params, callback);
    }

    /**
     * A null album leaves the path as given; otherwise the album's remote id goes to the String
     * overload below.
     */
    public String buildAlbumPath(Album album, String path) {
        if (null == album) {
            return path;
        }
        return buildAlbumPath(album.getRemoteId(), path);
    }

    // Fills the album id placeholder of the path; the path is returned unchanged without an id.
    public String buildAlbumPath(String albumId, String path) {
        if (null == albumId) {
            return path;
        }
        return path.replace("{_ALBUM_ID_}", albumId);
    }

    /**
     * Synchronized on the repository instance; the cast holds because initSources registers a
     * RemoteAlbumDataSource.
     */
    private synchronized RemoteAlbumDataSource getRemoteAlbumSource() {
        return (RemoteAlbumDataSource) getRemoteSource();
    }

}
