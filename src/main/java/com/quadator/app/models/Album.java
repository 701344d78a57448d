/*
 * Serializable album record with ids, names, artwork, release date and track count, written
 * through setters. isComplete checks the identifying fields, and toArtist derives a minimal Artist
 * from the album's own artist id and name.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class Album implements Serializable {
    String remoteId;
    String name;
    String picture;
    String artistId;
    String artistName;
    /**
     * Kept as a plain string; no date parsing or format check happens here.
     */
    String releaseDate;
    long totalSongs;

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getName() {
        return name;
    }

    /**
     * True only when remote id, name, artist id and artist name are all non-null; picture, release
     * date and totalSongs are ignored, so an album with zero songs still counts as complete, and
     * empty strings pass.
     */
    public boolean isComplete() {
        return getRemoteId() != null && getName() != null && getArtistId() != null && getArtistName() != null;
    }

    @Override
    public String toString() {
        return "Album{" +
                "remoteId='" + remoteId + '\'' +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", artistId='" + artistId + '\'' +
                ", artistName='" + artistName + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", totalSongs=" + totalSongs +
                '}';
    }

    /**
     * Builds a new Artist holding only remote id and stage name, copied from artistId and
     * artistName; band name stays null, so Artist.isComplete on the result is false.
     */
    public Artist toArtist() {
        Artist artist = new Artist();
        artist.setRemoteId(getArtistId());
        artist.setStageName(getArtistName());
        return artist;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPicture() {
        return picture;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public long getTotalSongs() {
        return totalSongs;
    }

    public void setTotalSongs(long totalSongs) {
        this.totalSongs = totalSongs;
    }
}
