package com.quadator.app.managers.analytics.events;

import com.quadator.app.models.Song;

/**
 * A play of one song; it starts with the song's id and name as parameters.
 */
public class MediaPlaybackEvent extends AnalyticsEvent {

    public MediaPlaybackEvent(Song song) {
        super("media_playback");
        setCategory(EventCategory.CONTENT.label);
        addParameter("song_id", song.getRemoteId());
        addParameter("song_name", song.getName());
    }
}
