/*
 * Loads the songs of one playlist in the background by passing the playlist, query parameters and
 * list callback to SongRepository.loadPlaylistSongs.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class PlaylistSongsTask extends AsyncTask<String, String, String> {
    private Playlist playlist;
    private HashMap<String, Object> params;
    private ListCallback<Song> callback;

    public PlaylistSongsTask(Playlist playlist, HashMap<String, Object> params, ListCallback<Song> callback) {
        this.playlist = playlist;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // this.params is the constructor map; the bare name params would be the unused execute()
        // varargs.
        SongRepository.getInstance().loadPlaylistSongs(this.playlist, this.params, this.callback);
        return null;
    }
}
