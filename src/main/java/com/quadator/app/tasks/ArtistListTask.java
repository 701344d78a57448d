/*
 * Loads the artists of one ArtistList in the background by passing the list, query parameters and
 * list callback to ArtistRepository.getArtistList.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.artist.ArtistRepository;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;

import java.util.HashMap;

public class ArtistListTask extends AsyncTask<String, String, String> {

    ArtistList artistList;
    private HashMap<String, Object> params;
    private ListCallback<Artist> callback;

    public ArtistListTask(ArtistList artistList, HashMap<String, Object> params, ListCallback<Artist> callback) {

        this.artistList = artistList;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // this.params is required here, since the parameter named params is the execute() varargs,
        // which the repository never receives.
        ArtistRepository.getInstance().getArtistList(this.artistList, this.params, this.callback);
        return null;
    }
}
