/*
 * Declares the album queries that both the album repository and its remote source implement, so
 * callers can go through the repository while the remote source does the network work. Each method
 * returns nothing and hands its result to the given callback later.
 */
package com.quadator.app.datarepos.album;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public interface AlbumDataSource {

    void getAlbumList(AlbumList listType, HashMap<String, Object> params,
                      ListCallback<Album> callback);

    void getArtistAlbums(Artist artist, HashMap<String, Object> params,
                         ListCallback<Album> callback);

    void getAlbum(String albumId, ResultCallback<Album> callback);

    void getAlbums(HashMap<String, Object> params, ListCallback<Album> callback);

    void getRelatedAlbums(Album album, HashMap<String, Object> params, ListCallback<Album> callback);

}
