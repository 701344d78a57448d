/*
 * Fetches every song of one album in the background through SongRepository.loadAlbumSongs, always
 * asking for an unpaged list.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.Song;

import java.util.HashMap;

public class AllSongsForItemTask extends AsyncTask<String, String, String> {
    private Album model;
    private HashMap<String, Object> params;
    private ListCallback<Song> callback;

    public AllSongsForItemTask(Album model, HashMap<String, Object> params, ListCallback<Song> callback) {
        this.model = model;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // A null map is replaced with an empty one so the limit entry can always be added.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        // Overwrites any limit the caller set, and since a non-null map is the caller's own
        // object, the caller sees this entry afterwards too.
        this.params.put("limit", "all");
        SongRepository.getInstance().loadAlbumSongs(this.model, this.params, this.callback);
        return null;
    }
}
