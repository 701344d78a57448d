/*
 * Loads a single album by id through AlbumRepository.getAlbum and delivers it to the
 * ResultCallback supplied at construction.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.models.Album;

public class ItemByIdTask extends AsyncTask<String, String, String> {
    private String itemId;
    ResultCallback<Album> callback;

    public ItemByIdTask(String itemId, ResultCallback<Album> callback) {
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The album reaches the caller only via the callback; the return value is always null.
        AlbumRepository.getInstance().getAlbum(itemId, callback);
        return null;
    }
}
