/*
 * Loads the favourite albums in the background by passing the query parameters and list callback
 * to MusicRepository.loadFavoriteAlbums.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.models.Album;

import java.util.HashMap;

public class ItemsQueryTask extends AsyncTask<String, String, String> {
    private final HashMap<String, Object> params;
    private final ListCallback<Album> callback;

    public ItemsQueryTask(HashMap<String, Object> params, ListCallback<Album> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Both values are final and fixed at construction, so every run reuses them.
        MusicRepository.getInstance().loadFavoriteAlbums(this.params, this.callback);
        return null;
    }
}
