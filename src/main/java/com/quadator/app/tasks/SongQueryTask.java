/*
 * Loads songs matching the given query parameters in the background through
 * SongRepository.loadSongs, delivering them to the list callback.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class SongQueryTask extends AsyncTask<String, String, String> {
    private final HashMap<String, Object> params;
    private final ListCallback<Song> callback;

    public SongQueryTask(HashMap<String, Object> params, ListCallback<Song> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Both values are final, so every execution sends the same parameters to the same
        // callback.
        SongRepository.getInstance().loadSongs(this.params, callback);
        return null;
    }
}
