/*
 * Asks MusicRepository.isSongDownloaded in the background whether a song is downloaded, delivering
 * the Boolean answer to the supplied callback.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.models.Song;

public class SongToggleTask extends AsyncTask<String, String, String> {
    private final Song song;
    private final ResultCallback<Boolean> callback;

    public SongToggleTask(Song song, ResultCallback<Boolean> callback) {
        this.song = song;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // The answer arrives only via the callback; doInBackground always returns null.
        MusicRepository.getInstance().isSongDownloaded(song, callback);
        return null;
    }
}
