/*
 * Serializable artist record with identity, band and genre text, a picture and three counters for
 * songs, albums and followers. Album.toArtist builds partial instances of it, and isComplete
 * checks whether the identifying fields have all been set.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class Artist implements Serializable {
    String remoteId;
    String stageName;
    String bandName;
    String genre;
    String picture;
    /**
     * Counters are long and default to 0 when never set; no setter rejects negative values.
     */
    long totalSongs;
    long totalAlbums;
    long totalFollowers;

    public String getBandName() {
        return bandName;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public long getTotalFollowers() {
        return totalFollowers;
    }

    public long getTotalSongs() {
        return totalSongs;
    }

    /**
     * Requires remote id, stage name and band name to be non-null; genre, picture and the counters
     * are not checked. An Artist from Album.toArtist or SampleDataFactory.createArtists never has
     * a band name, so this returns false for it.
     */
    public boolean isComplete() {
        return getRemoteId() != null && getStageName() != null && getBandName() != null;
    }

    @Override
    public String toString() {
        return "Artist{" +
                "remoteId='" + remoteId + '\'' +
                ", stageName='" + stageName + '\'' +
                ", bandName='" + bandName + '\'' +
                ", genre='" + genre + '\'' +
                ", picture='" + picture + '\'' +
                ", totalSongs=" + totalSongs +
                ", totalAlbums=" + totalAlbums +
                ", totalFollowers=" + totalFollowers +
                '}';
    }

    public void setBandName(String bandName) {
        this.bandName = bandName;
    }

    public void setTotalFollowers(long totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStageName() {
        return stageName;
    }

    public long getTotalAlbums() {
        return totalAlbums;
    }

    public void setTotalAlbums(long totalAlbums) {
        this.totalAlbums = totalAlbums;
    }

    public void setTotalSongs(long totalSongs) {
        this.totalSongs = totalSongs;
    }

}
