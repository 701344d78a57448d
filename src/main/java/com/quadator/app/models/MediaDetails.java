/*
 * Display fields for a media item: title, subtitle, artist, album and picture. Setters return this
 * so a caller can build one in a single chained expression, then read the fields through getters.
 */
package com.quadator.app.models;

public class MediaDetails {
    String title;
    String subtitle;
    String artistName;
    String albumName;
    String picture;

    /**
     * No check is made, so a null argument clears the field; the order of chained calls does not
     * matter because each touches one field.
     */
    public MediaDetails setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public MediaDetails setTitle(String title) {
        this.title = title;
        return this;
    }

    public MediaDetails setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public MediaDetails setArtistName(String artistName) {
        this.artistName = artistName;
        return this;
    }

    public MediaDetails setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumName() {
        return albumName;
    }
}
