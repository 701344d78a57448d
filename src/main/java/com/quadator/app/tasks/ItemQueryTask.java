/*
 * Loads the albums of a given artist in the background by passing the artist, query parameters and
 * list callback to AlbumRepository.getArtistAlbums.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.album.AlbumRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public class ItemQueryTask extends AsyncTask<String, String, String> {
    private Artist model;
    private HashMap<String, Object> params;
    private ListCallback<Album> callback;

    public ItemQueryTask(Artist model, HashMap<String, Object> params, ListCallback<Album> callback) {
        this.model = model;
        this.params = params;
        this.callback = callback;
    }


    @Override
    protected String doInBackground(String... params) {
        // Uses the constructor's map, not the execute() varargs; albums arrive only through the
        // callback.
        AlbumRepository.getInstance().getArtistAlbums(this.model, this.params, this.callback);
        return null;
    }
}
