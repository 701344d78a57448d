/*
 * Adapts a Song to the playlist library's PlaylistItem so the player can show and play it. Title,
 * artist, album and id come from the song, and image URLs are built by RemoteConfig. Stream
 * details are attached later through setSongStream. buildEventParams combines the song, the stream
 * and the caller's position and duration into a map that describes a StreamEvent.
 */
package com.quadator.app.models;

import androidx.annotation.Nullable;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.quadator.app.network.RemoteConfig;

import java.util.HashMap;

/**
 * Playlist item backed by a song and its stream details
 */
public class PlaylistTrack implements PlaylistItem {
    /**
     * Stays null until setSongStream is called, and buildEventParams returns null while it is.
     */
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
    public String getArtist() {
        return song.getArtistName();
    }

    @Nullable
    @Override
    public String getThumbnailUrl() {
        // Same image as getArtworkUrl(). Null only when the song is null.
        return RemoteConfig.getSongImageUrl(song);
    }

    @Nullable
    @Override
    public String getAlbum() {
        return song.getAlbumName();
    }

    @Nullable
    @Override
    public String getMediaUrl() {
        // Built from a fixed prefix plus the song's filename; the streamUrl held in songStream
        // plays no part here.
        return "http://empty_empty.com/" + song.getFilename();
    }

    @Nullable
    @Override
    public String getTitle() {
        return song.getName();
    }

    @Nullable
    @Override
    public String getArtworkUrl() {
        return RemoteConfig.getSongImageUrl(song);
    }

    @Override
    public long getId() {
        return song.getIntId();
    }

    @Override
    public boolean getDownloaded() {
        // Reports the track as not downloaded, which matches getDownloadedMediaUri returning null.
        return false;
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    @Nullable
    @Override
    public String getDownloadedMediaUri() {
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
     * Returns null unless both the song and its stream are set. Otherwise it returns a new map
     * with five keys: the event label, the song's remote id, the stream's tracking id, and the
     * position and duration exactly as passed.
     */
    public HashMap<String, Object> buildEventParams(StreamEvent event, long position, long duration) {
        if (getSong() == null || getSongStream() == null) {
            return null;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event.label);
        params.put("song_id", getSong() != null ? getSong().getRemoteId() : 0);
        params.put("tracking_id", getSongStream().getTrackingId());
        params.put("position", position);
        params.put("duration", duration);

        return params;
    }
}
