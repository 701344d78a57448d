/*
 * Passes every artist query, with its arguments and callback unchanged, to the remote artist
 * source registered under the REMOTE type, and fills artist id placeholders in request paths.
 * RemoteArtistDataSource uses the shared instance from getInstance to build its single-artist
 * path.
 */
package com.quadator.app.datarepos.artist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;

import java.util.HashMap;

public class ArtistRepository extends DataRepository implements ArtistDataSource {

    /**
     * Set on the first getInstance call and reused after that.
     */
    public static ArtistRepository instance;

    public static ArtistRepository getInstance() {
        if (null == instance) {
            instance = new ArtistRepository();
        }
        return instance;
    }

    @Override
    public void getArtist(String artistId, ResultCallback<Artist> callback) {
        getRemoteArtistSource().getArtist(artistId, callback);
    }

    @Override
    public void initSources() {
        // getRemoteArtistSource casts the registered REMOTE source to RemoteArtistDataSource, so
        // the source registered here must be of that type.
        addSource(DataSourceType.REMOTE, new RemoteArtistDataSource());
    }

    @Override
    public void getArtists(HashMap<String, Object> params, ListCallback<Artist> callback) {
        getRemoteArtistSource().getArtists(params, callback);
    }

    @Override
    public void getRelatedArtists(Artist currentArtist, HashMap<String, Object> params,
                                  ListCallback<Artist> callback) {
        getRemoteArtistSource().getRelatedArtists(currentArtist, params, callback);
    }

    @Override
    public void getArtistList(ArtistList listType, HashMap<String, Object> params,
                              ListCallback<Artist> callback) {
        getRemoteArtistSource().getArtistList(listType, params, callback);
    }

    /**
     * A null artist leaves the path as given; otherwise its remote id goes to the String overload,
     * so id "3" turns artist/{_ARTIST_ID_}/ into artist/3/.
     */
    public String buildArtistPath(Artist artist, String path) {
        if (null == artist) {
            return path;
        }
        return buildArtistPath(artist.getRemoteId(), path);
    }

    // Fills the artist id placeholder of the path; the path is returned unchanged without an id.
    public String buildArtistPath(String artistId, String path) {
        if (null == artistId) {
            return path;
        }
        return path.replace("{_ARTIST_ID_}", artistId);
    }

    /**
     * Synchronized on the repository instance while it fetches and casts the registered source.
     */
    private synchronized RemoteArtistDataSource getRemoteArtistSource() {
        return (RemoteArtistDataSource) getRemoteSource();
    }

}
