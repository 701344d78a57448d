/*
 * Background task holding a PlaylistList, request params and a ListCallback. All three are fixed
 * at construction and forwarded unchanged to PlaylistRepository.getPlaylistsByCategory.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.models.PlaylistList;

import java.util.HashMap;

/**
 * Runs getPlaylistsByCategory in the background with the given params; the resulting playlists
 * come back only through the callback.
 */
public class SavePlaylistTask extends AsyncTask<String, String, String> {

    /**
     * Passed as the category argument of getPlaylistsByCategory.
     */
    private PlaylistList playlist;

    private HashMap<String, Object> params;

    private ListCallback<com.quadator.app.models.Playlist> callback;

    public SavePlaylistTask(PlaylistList playlist, HashMap<String, Object> params, ListCallback<com.quadator.app.models.Playlist> callback) {
        this.playlist = playlist;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Called off the main thread. The null return means onPostExecute gets no data.
        PlaylistRepository.getInstance().getPlaylistsByCategory(playlist, params, callback);
        return null;
    }
}
