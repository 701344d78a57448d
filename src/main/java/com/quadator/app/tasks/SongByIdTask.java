/*
 * Loads a single song by id through SongRepository.loadSong and delivers it to the ResultCallback
 * supplied at construction.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Song;

public class SongByIdTask extends AsyncTask<String, String, String> {
    private String songId;
    ResultCallback<Song> callback;

    public SongByIdTask(String songId, ResultCallback<Song> callback) {
        this.songId = songId;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The song arrives only through the callback; the return value is always null.
        SongRepository.getInstance().loadSong(songId, callback);
        return null;
    }
}
