package com.quadator.app.models;

import com.orm.SugarRecord;

/**
 * Sugar ORM row marking one playlist as a favorite, keyed by the playlist's remote id.
 */
public class PlaylistFavorite extends SugarRecord {

    String playlistId;

    public PlaylistFavorite() {
    }

    public PlaylistFavorite(String playlistId) {
        this.playlistId = playlistId;
    }
}
