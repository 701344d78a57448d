/*
 * Loads the favourite artists in the background by passing the query parameters and list callback
 * to MusicRepository.loadFavoriteArtists.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public class ArtistsQueryTask extends AsyncTask<String, String, String> {
    private final HashMap<String, Object> params;
    private final ListCallback<Artist> callback;

    public ArtistsQueryTask(HashMap<String, Object> params, ListCallback<Artist> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Both values are fixed at construction, so each execution reuses the same parameters and
        // callback.
        MusicRepository.getInstance().loadFavoriteArtists(this.params, this.callback);
        return null;
    }
}
