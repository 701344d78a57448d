package com.quadator.app.models;

import com.orm.SugarRecord;

/**
 * Sugar ORM row marking one song as a favorite, keyed by the song's remote id.
 */
public class SongFavorite extends SugarRecord {

    String songId;

    public SongFavorite() {
    }

    public SongFavorite(String songId) {
        this.songId = songId;
    }
}
