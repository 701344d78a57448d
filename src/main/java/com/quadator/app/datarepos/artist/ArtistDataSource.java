/*
 * Declares the artist queries shared by the artist repository and its remote source; each method
 * returns nothing and hands its single artist or artist list to the given callback once it is
 * available.
 */
package com.quadator.app.datarepos.artist;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.models.ArtistList;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public interface ArtistDataSource {

    void getArtist(String artistId, ResultCallback<Artist> callback);

    void getArtists(HashMap<String, Object> params, ListCallback<Artist> callback);

    void getRelatedArtists(Artist currentArtist, HashMap<String, Object> params,
                           ListCallback<Artist> callback);

    void getArtistList(ArtistList listType, HashMap<String, Object> params,
                       ListCallback<Artist> callback);
}
