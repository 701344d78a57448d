/*
 * Song record that Sugar ORM can persist through SugarRecord and that can also be passed around as
 * Serializable. It holds identity, artist and album links, media fields, lyrics and popularity
 * counters, plus a playing flag kept out of the database. isComplete decides whether enough
 * metadata is present, and getIntId turns the string remote id into a number.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Song extends SugarRecord implements Serializable {
    /**
     * getIntId needs numeric text here; the rest of the class treats it as an opaque string.
     */
    String remoteId;
    String name;
    String artistId;
    String artistName;
    String albumId;
    String albumName;
    String picture;
    String albumPicture;
    /**
     * Plain long with no unit fixed here; isComplete requires it to be above 0, so a song left at
     * the default 0 is incomplete.
     */
    long duration;
    String filename;

    int trackNo;
    String lyrics;
    String releaseDate;
    /**
     * Counters default to 0 and change only through their setters; nothing here increments them.
     */
    long totalLikes;
    long totalComments;
    long totalPlays;
    long totalViews;
    long totalFavorites;

    @Ignore
    boolean playing = false;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilename() {
        return filename;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public long getTotalFavorites() {
        return totalFavorites;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public long getTotalPlays() {
        return totalPlays;
    }

    public long getTotalViews() {
        return totalViews;
    }

    /**
     * Needs a positive duration, and name, artist id and name, and album id and name to be
     * non-null; remoteId, picture and filename are not checked.
     */
    public boolean isComplete() {
        return getName() != null && getDuration() > 0 && getArtistId() != null && getArtistName() != null && getAlbumId() != null && getAlbumName() != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Only flips the in-memory flag; because Sugar ORM ignores the field, save() does not keep it.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public void setTotalFavorites(long totalFavorites) {
        this.totalFavorites = totalFavorites;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalPlays(long totalPlays) {
        this.totalPlays = totalPlays;
    }

    public void setTotalViews(long totalViews) {
        this.totalViews = totalViews;
    }

    /**
     * Parses remoteId with Integer.parseInt and widens to long: "42" gives 42, while null, blank,
     * non-numeric or out-of-int-range text throws NumberFormatException.
     */
    public long getIntId() {
        return Integer.parseInt(getRemoteId());
    }

    public String getAlbumPicture() {
        return albumPicture;
    }

    public void setAlbumPicture(String albumPicture) {
        this.albumPicture = albumPicture;
    }

    /**
     * Backed by the price field declared further down; it is not part of isComplete or toString.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public String getLyrics() {

        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    double price;

    /**
     * Omits albumPicture and price, so two songs differing only in those print the same.
     */
    @Override
    public String toString() {
        return "Song{" +
                "remoteId='" + remoteId + '\'' +
                ", name='" + name + '\'' +
                ", artistId='" + artistId + '\'' +
                ", artistName='" + artistName + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", picture='" + picture + '\'' +
                ", duration=" + duration +
                ", filename='" + filename + '\'' +
                ", trackNo=" + trackNo +
                ", lyrics='" + lyrics + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", totalLikes=" + totalLikes +
                ", totalComments=" + totalComments +
                ", totalPlays=" + totalPlays +
                ", totalViews=" + totalViews +
                ", totalFavorites=" + totalFavorites +
                ", playing=" + playing +
                '}';
    }
}
