/*
 * Background task that asks PlaylistRepository for the playlist with the stored id. doInBackground
 * returns null, so the playlist reaches the caller only through the ResultCallback handed to the
 * repository.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.playlist.PlaylistRepository;

public class FetchPlaylistTask extends AsyncTask<String, String, String> {

    private String playlistId;

    ResultCallback<com.quadator.app.models.Playlist> callback;

    public FetchPlaylistTask(String playlistId, ResultCallback<com.quadator.app.models.Playlist> callback) {
        this.playlistId = playlistId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... strings) {
        PlaylistRepository.getInstance().getPlaylist(playlistId, callback);
        return null;
    }

}
