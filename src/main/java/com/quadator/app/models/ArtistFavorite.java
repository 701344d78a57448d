package com.quadator.app.models;

import com.orm.SugarRecord;

/**
 * Sugar ORM row marking one artist as a favorite, keyed by the artist's remote id.
 */
public class ArtistFavorite extends SugarRecord {

    String artistId;

    public ArtistFavorite() {
    }

    public ArtistFavorite(String artistId) {
        this.artistId = artistId;
    }
}
