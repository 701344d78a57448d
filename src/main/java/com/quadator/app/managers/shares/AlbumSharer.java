/*
 * Fills Sharerable's hooks for an album: the album name is the chooser title, the remote id is
 * both the id and the link tail, and the message and subject share one text built from the album
 * name and artist name.
 */
package com.quadator.app.managers.shares;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.models.Album;

public class AlbumSharer extends Sharerable<Album> {

    public AlbumSharer(AppCompatActivity activity, Album item) {
        super(activity, item);
    }

    @Override
    String getTitle() {
        return getItem().getName();
    }

    @Override
    String getId() {
        return getItem().getRemoteId();
    }

    @Override
    String getMessage() {
        return String.format("Listen to %s's album by %s on Tunely", getItem().getName(), getItem().getArtistName());
    }

    @Override
    String getLinkPath() {
        // Remote id a1 gives "album/a1", which share() appends to its base URL.
        return String.format("%s/%s", SharebleItem.ALBUM.path, getItem().getRemoteId());
    }

    @Override
    String getSubject() {
        return String.format("Listen to %s's album by %s on Tunely", getItem().getName(), getItem().getArtistName());
    }
}
