package com.quadator.app.models;

import com.orm.SugarRecord;

/**
 * Sugar ORM row marking one album as a favorite, keyed by the album's remote id.
 */
public class AlbumFavorite extends SugarRecord {

    String albumId;

    public AlbumFavorite() {
    }

    public AlbumFavorite(String albumId) {
        this.albumId = albumId;
    }
}
