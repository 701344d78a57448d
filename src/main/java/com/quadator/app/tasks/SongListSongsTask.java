/*
 * Loads the songs of one SongList in the background by passing the list, query parameters and list
 * callback to SongRepository.loadSongList.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;

import java.util.HashMap;

public class SongListSongsTask extends AsyncTask<String, String, String> {
    private SongList songList;
    private HashMap<String, Object> params;
    private ListCallback<Song> callback;

    public SongListSongsTask(SongList songList, HashMap<String, Object> params, ListCallback<Song> callback) {
        this.songList = songList;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        // Uses the constructor's map rather than the execute() varargs; songs arrive only through
        // the callback.
        SongRepository.getInstance().loadSongList(this.songList, this.params, this.callback);
        return null;
    }
}
