/*
 * Serializable, mutable record of a playlist: its identity, display fields, owner details and two
 * counts. Callers build it with the no-argument constructor and fill it through setters.
 * isComplete then tells whether the fields that identify the playlist and its owner are present.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class Playlist implements Serializable {
    /**
     * Every string starts null. isComplete ignores picture, level, type and ownerPicture, so these
     * may stay unset.
     */
    String remoteId, name, picture, level, type, ownerId, ownerName, ownerPicture;
    /**
     * Both counts start at 0, so an unset count looks the same as a real zero.
     */
    long totalSongs, totalFans;

    public Playlist() {
    }

    public String getLevel() {
        return level;
    }

    public void setTotalSongs(long totalSongs) {
        this.totalSongs = totalSongs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerPicture() {
        return ownerPicture;
    }

    public String getPicture() {
        return picture;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getType() {
        return type;
    }

    /**
     * Checks for null only, not blank text, so an empty name still passes. Picture, level, type,
     * ownerPicture and both counts play no part. For example, remoteId p1, name empty, ownerId u1
     * and ownerName x gives true, while a null ownerId gives false.
     */
    public boolean isComplete() {
        return getRemoteId() != null
                && getName() != null
                && getOwnerName() != null
                && getOwnerId() != null;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "remoteId='" + remoteId + '\'' +
                ", name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", level='" + level + '\'' +
                ", type='" + type + '\'' +
                ", totalSongs=" + totalSongs +
                ", totalFans=" + totalFans +
                ", ownerId='" + ownerId + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", ownerPicture='" + ownerPicture + '\'' +
                '}';
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerPicture(String ownerPicture) {
        this.ownerPicture = ownerPicture;
    }

    public long getTotalFans() {
        return totalFans;
    }

    public long getTotalSongs() {
        return totalSongs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotalFans(long totalFans) {
        this.totalFans = totalFans;
    }
}
