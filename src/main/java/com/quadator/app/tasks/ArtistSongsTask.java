/*
 * Loads the songs of a given artist in the background by passing the artist, query parameters and
 * list callback to SongRepository.loadArtistSongs.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class ArtistSongsTask extends AsyncTask<String, String, String> {
    private Artist model;
    private HashMap<String, Object> params;
    private ListCallback<Song> callback;

    public ArtistSongsTask(Artist model, HashMap<String, Object> params, ListCallback<Song> callback) {
        this.model = model;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Songs arrive only through the callback; doInBackground always returns null.
        SongRepository.getInstance().loadArtistSongs(this.model, this.params, this.callback);
        return null;
    }
}
