package com.quadator.app.managers.player;

import android.os.AsyncTask;

import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Song;

import java.util.HashMap;

/**
 * Logs a playback event of the song (PlaylistTrack.buildEventParams) off the main thread. Null
 * params, given when the song has no stream yet, log nothing.
 */
public class StreamEventTask extends AsyncTask<String, String, String> {
  private Song song;
  private HashMap<String, Object> params;
  private StatusCallback callback;

  public StreamEventTask(Song song, HashMap<String, Object> params, StatusCallback callback) {
    this.song = song;
    this.params = params;
    this.callback = callback;
  }

  @Override
  protected String doInBackground(String... params) {
    if (this.params == null) return null;
    SongRepository.getInstance().logPlay(song, this.params, callback);
    return null;
  }
}
