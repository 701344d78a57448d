/*
 * Looks up a single artist by id through ArtistRepository.getArtist and delivers it to the
 * ResultCallback supplied at construction.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.artist.ArtistRepository;
import com.quadator.app.models.Artist;

public class ArtistByIdTask extends AsyncTask<String, String, String> {
    private String artistId;
    ResultCallback<Artist> callback;

    public ArtistByIdTask(String artistId, ResultCallback<Artist> callback) {
        this.artistId = artistId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The artist reaches the caller only via the callback; the returned value is always null.
        ArtistRepository.getInstance().getArtist(artistId, callback);
        return null;
    }
}
