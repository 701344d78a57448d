/*
 * Fills Sharerable's hooks for a playlist: its name supplies the chooser title and the identical
 * message and subject, and its remote id supplies the id and the link path.
 */
package com.quadator.app.managers.shares;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.models.Playlist;

public class PlaylistSharer extends Sharerable<Playlist> {

    public PlaylistSharer(AppCompatActivity activity, Playlist item) {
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
        return String.format("Listen to %s's(playlist) songs on Tunely", getItem().getName());
    }

    @Override
    String getLinkPath() {
        // Remote id p7 gives "playlist/p7", which share() appends to its base URL.
        return String.format("%s/%s", SharebleItem.PLAYLIST.path, getItem().getRemoteId());
    }

    @Override
    String getSubject() {
        return String.format("Listen to %s's(playlist) songs on Tunely", getItem().getName());
    }
}
