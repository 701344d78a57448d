/*
 * Background task that passes its query params and ListCallback to MusicRepository.fetchPlaylists.
 * doInBackground returns null, so the playlists come back only through the callback, and
 * onPostExecute would receive null.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Playlist;

import java.util.HashMap;

public class FetchPlaylistsTask extends AsyncTask<String, String, String> {

    private final HashMap<String, Object> params;

    private final ListCallback<Playlist> callback;

    public FetchPlaylistsTask(HashMap<String, Object> params, ListCallback<Playlist> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        com.quadator.app.datarepos.library.MusicRepository.getInstance().fetchPlaylists(params, callback);
        return null;
    }

}
