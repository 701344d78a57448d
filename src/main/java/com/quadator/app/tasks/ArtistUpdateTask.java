/*
 * Requests the artists related to a given artist in the background, passing the artist, query
 * parameters and list callback to ArtistRepository.getRelatedArtists.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.artist.ArtistRepository;
import com.quadator.app.models.Artist;

import java.util.HashMap;

public class ArtistUpdateTask extends AsyncTask<String, String, String> {
    private Artist artist;
    private HashMap<String, Object> params;
    private ListCallback<Artist> callback;


    public ArtistUpdateTask(Artist artist, HashMap<String, Object> params, ListCallback<Artist> callback) {
        this.artist = artist;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Uses the constructor's map, not the execute() varargs; results reach the caller only
        // through the callback.
        ArtistRepository.getInstance().getRelatedArtists(this.artist, this.params, this.callback);
        return null;
    }
}
