/*
 * Requests albums related to a given album in the background, passing the album, query parameters
 * and list callback to AlbumRepository.getRelatedAlbums.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.models.Album;

import java.util.HashMap;

public class ItemUpdateTask extends AsyncTask<String, String, String> {
    private Album model;
    private HashMap<String, Object> params;
    private ListCallback<Album> callback;

    public ItemUpdateTask(Album model, HashMap<String, Object> params, ListCallback<Album> callback) {
        this.model = model;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Results reach the caller only through the callback; the execute() varargs are ignored.
        AlbumRepository.getInstance().getRelatedAlbums(this.model, this.params, this.callback);
        return null;
    }
}
