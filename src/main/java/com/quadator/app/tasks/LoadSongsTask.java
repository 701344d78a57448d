/*
 * Background task that hands its params and ListCallback to MusicRepository.loadFavoriteSongs,
 * then returns null. The songs are delivered only through the callback when the repository calls
 * it.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class LoadSongsTask extends AsyncTask<String, String, String> {

    private final HashMap<String, Object> params;

    private final ListCallback<Song> callback;

    public LoadSongsTask(HashMap<String, Object> params, ListCallback<Song> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        com.quadator.app.datarepos.library.MusicRepository.getInstance().loadFavoriteSongs(params, callback);
        return null;
    }
}
