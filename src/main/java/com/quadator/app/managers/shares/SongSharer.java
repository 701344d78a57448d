/*
 * Fills Sharerable's hooks for a song: the song name is the chooser title, the song and artist
 * names build the identical message and subject, and the remote id gives the id and the link.
 */
package com.quadator.app.managers.shares;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.models.Song;

public class SongSharer extends Sharerable<Song> {

    public SongSharer(AppCompatActivity activity, Song item) {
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
        return String.format("Listen to %s by %s on Tunely", getItem().getName(), getItem().getArtistName());
    }

    @Override
    String getLinkPath() {
        // Remote id 42 gives "song/42", which share() appends to its base URL.
        return String.format("%s/%s", SharebleItem.SONG.path, getItem().getRemoteId());
    }

    @Override
    String getSubject() {
        return String.format("Listen to %s by %s on Tunely", getItem().getName(), getItem().getArtistName());
    }
}
