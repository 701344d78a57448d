/*
 * Downloads one song in the background by passing the song, a key and a StringCallback to
 * MusicRepository.downloadSong.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.StringCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.models.Song;

public class SongActionTask extends AsyncTask<String, String, String> {
    private final Song song;
    private final String key;
    private final StringCallback callback;

    public SongActionTask(Song song, String key, StringCallback callback) {
        this.song = song;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // All inputs are fixed at construction; progress or results reach the caller only via the
        // callback.
        MusicRepository.getInstance().downloadSong(song, key, callback);
        return null;
    }
}
