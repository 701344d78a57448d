/*
 * Declares the asynchronous song operations shared by the remote source and the repository that
 * forwards to it, with results delivered through callbacks instead of return values. Each HashMap
 * argument is passed on as request parameters.
 */
package com.quadator.app.datarepos.song;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.managers.player.PlaybackCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Chart;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;

import java.util.HashMap;

public interface SongDataSource {

    void loadSong(String id, ResultCallback<Song> callback);

    void loadSongs(HashMap<String, Object> data, ListCallback<Song> callback);

    void loadSongList(SongList type, HashMap<String, Object> data, ListCallback<Song> callback);

    void loadChartSongs(Chart type, HashMap<String, Object> data, ListCallback<Song> callback);

    void loadArtistSongs(Artist artist, HashMap<String, Object> data, ListCallback<Song> callback);

    void loadPlaylistSongs(Playlist playlist, HashMap<String, Object> data,
                           ListCallback<Song> callback);

    void loadAlbumSongs(Album album, HashMap<String, Object> data, ListCallback<Song> callback);

    /**
     * recordPlay delivers a playable stream or an error through PlaybackCallback, while logPlay
     * reports only a success flag and a message.
     */
    void recordPlay(Song song, PlaybackCallback callback);

    void logPlay(Song song, HashMap<String, Object> data, StatusCallback callback);

}
