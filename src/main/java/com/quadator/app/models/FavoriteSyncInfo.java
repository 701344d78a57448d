/*
 * Three lists of string ids for favourite songs, artists and albums, each starting as an empty
 * list rather than null.
 */
package com.quadator.app.models;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSyncInfo {
    List<String> songs = new ArrayList<>();
    List<String> artists = new ArrayList<>();
    List<String> albums = new ArrayList<>();

    /**
     * Getters hand out the stored list itself, so adding to the returned list changes this object.
     */
    public List<String> getAlbums() {
        return albums;
    }

    public List<String> getArtists() {
        return artists;
    }

    public List<String> getSongs() {
        return songs;
    }

    @Override
    public String toString() {
        return "FavoriteSyncInfo{" +
                "songs=" + songs +
                ", artists=" + artists +
                ", albums=" + albums +
                '}';
    }

    /**
     * Replaces the list reference; passing null makes the matching getter and toString see null.
     */
    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public void setArtists(List<String> artists) {
        this.artists = artists;
    }

    public void setSongs(List<String> songs) {
        this.songs = songs;
    }
}
