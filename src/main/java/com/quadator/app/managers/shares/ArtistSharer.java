/*
 * Fills Sharerable's hooks for an artist, using the stage name for the chooser title and for the
 * identical message and subject texts, and the remote id for the id and the link.
 */
package com.quadator.app.managers.shares;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.models.Artist;

public class ArtistSharer extends Sharerable<Artist> {

    public ArtistSharer(AppCompatActivity activity, Artist item) {
        super(activity, item);
    }

    @Override
    String getTitle() {
        return getItem().getStageName();
    }

    @Override
    String getId() {
        return getItem().getRemoteId();
    }

    @Override
    String getMessage() {
        return String.format("Listen to %s's songs on Tunely", getItem().getStageName());
    }

    @Override
    String getLinkPath() {
        // Remote id 9 gives "artist/9", which share() appends to its base URL.
        return String.format("%s/%s", SharebleItem.ARTIST.path, getItem().getRemoteId());
    }

    @Override
    String getSubject() {
        return String.format("Listen to %s's songs on Tunely", getItem().getStageName());
    }
}
