/*
 * Single entry point for song data that forwards every SongDataSource call to the remote source
 * registered in initSources. It also holds the helpers that put a song's remote id into endpoint
 * templates, which the remote source uses when building URLs. After forwarding logPlay, it sends a
 * matching analytics event through the AnalyticsDispatcher singleton.
 */
package com.quadator.app.datarepos.song;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.analytics.events.MediaPlaybackEvent;
import com.quadator.app.managers.player.PlaybackCallback;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;

import java.util.HashMap;
import java.util.Map;

public class SongRepository
        extends DataRepository implements SongDataSource {

    /**
     * Created lazily by getInstance; being public and non-final, it can also be read or reassigned
     * directly.
     */
    public static SongRepository instance;

    public static SongRepository getInstance() {
        if (instance == null) instance = new SongRepository();
        return instance;
    }

    /**
     * Casts the base class's remote source, so the source registered under REMOTE must be a
     * RemoteSongDataSource.
     */
    private synchronized RemoteSongDataSource getRemoteSongSource() {
        return (RemoteSongDataSource) super.getRemoteSource();
    }

    /**
     * Registers the only source this repository uses, which getRemoteSongSource relies on.
     */
    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteSongDataSource());
    }

    @Override
    public void loadSong(String id, ResultCallback<Song> callback) {
        getRemoteSongSource().loadSong(id, callback);
    }

    @Override
    public void loadSongs(HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadSongs(data, callback);
    }

    @Override
    public void loadSongList(SongList type, HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadSongList(type, data, callback);
    }

    @Override
    public void loadChartSongs(Chart type, HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadChartSongs(type, data, callback);
    }

    @Override
    public void loadArtistSongs(Artist artist, HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadArtistSongs(artist, data, callback);
    }

    @Override
    public void loadPlaylistSongs(Playlist playlist, HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadPlaylistSongs(playlist, data, callback);
    }

    @Override
    public void loadAlbumSongs(Album album, HashMap<String, Object> data, ListCallback<Song> callback) {
        getRemoteSongSource().loadAlbumSongs(album, data, callback);
    }

    @Override
    public void recordPlay(Song song, PlaybackCallback callback) {
        getRemoteSongSource().recordPlay(song, callback);
    }

    /**
     * The server request starts first and the analytics event is built right after without waiting
     * for the reply, so the event is dispatched whether or not the log succeeds.
     */
    @Override
    public void logPlay(Song song, HashMap<String, Object> data, StatusCallback callback) {

        getRemoteSongSource().logPlay(song, data, callback);

        // Mirror the play log as an analytics event carrying the same parameters
        AnalyticsEvent event = new MediaPlaybackEvent(song);
        // Each request parameter is copied onto the event; a null map gives an event with no extra
        // parameters.
        if (data != null) for (Map.Entry<String, Object> entry : data.entrySet())
            event.addParameter(entry.getKey(), entry.getValue());

        AnalyticsDispatcher
                .getInstance()
                .onCustomEvent(event);
    }

    /**
     * With a null song the template comes back untouched, placeholder included.
     */
    public String buildSongUrl(Song song, String endpoint) {
        return song == null ? endpoint : replaceSongId(song.getRemoteId(), endpoint);
    }

    /**
     * Replaces every "{_SONG_ID_}" occurrence; for example "42" with "song/{_SONG_ID_}/play/"
     * gives "song/42/play/". A null id returns the template as is.
     */
    public String replaceSongId(String remoteId, String endpoint) {
        return remoteId == null ? endpoint : endpoint.replace("{_SONG_ID_}", remoteId);
    }
}
