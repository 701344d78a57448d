package com.quadator.app.models;

import androidx.annotation.Nullable;

import com.devbrackets.android.playlistcore.c.b_2;
import com.quadator.app.network.RemoteConfig;

import java.util.HashMap;

/**
 * Playlist item backed by a song and its stream details
 */
public class PlaylistTrack implements b_2 {
    private SongStream songStream;
    private Song song;

    public PlaylistTrack(Song song) {
        this.song = song;
    }

    public void setSongStream(SongStream songStream) {
        this.songStream = songStream;
    }

    @Nullable
    @Override
    public String d() {
        return song.getArtistName();
    }

    @Nullable
    @Override
    public String e() {
        // Same image as h(). Null only when the song is null.
        return RemoteConfig.getSongImageUrl(song);
    }

    @Nullable
    @Override
    public String f() {
        return song.getAlbumName();
    }

    @Nullable
    @Override
    public String g() {
        return "http://empty_empty.com/" + song.getFilename();
    }

    @Nullable
    @Override
    public String getTitle() {
        return song.getName();
    }

    @Nullable
    @Override
    public String h() {
        return RemoteConfig.getSongImageUrl(song);
    }

    @Override
    public long i() {
        return song.getIntId();
    }

    @Override
    public boolean a() {
        // Constant return values that do not depend on the song.
        return false;
    }

    @Override
    public int b() {
        return 1;
    }

    @Nullable
    @Override
    public String c() {
        return null;
    }

    public Song getSong() {
        return song;
    }

    public SongStream getSongStream() {
        return songStream;
    }

    @Override
    public String toString() {
        return "Track{" +
                "songStream=" + songStream +
                ", song=" + song +
                '}';
    }

    /**
     * Returns null unless both the song and its stream are set, so callers must skip a null
     * result. The tracking id comes from the stream, and position and duration are passed through
     * unchanged.
     */
    public HashMap<String, Object> buildEventParams(StreamEvent event, long position, long duration) {
        if (getSong() == null || getSongStream() == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event.label);
        // The song is already known to be non-null here, so the remote id is always the value
        // used.
        params.put("song_id", getSong() != null ? getSong().getRemoteId() : 0);
        params.put("tracking_id", getSongStream().getTrackingId());
        params.put("position", position);
        params.put("duration", duration);

        return params;
    }
}
