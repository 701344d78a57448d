package com.quadator.app.managers.player;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.quadator.app.datarepos.song.SongRepository;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongStream;

/**
 * Records a play of the song, which gives its stream, off the main thread. The result goes to
 * the listener on the main thread, unless the task was cancelled by then.
 */
public class StreamResolveTask extends AsyncTask<String, String, String> implements PlaybackCallback {
  private Song song;
  private StreamResolveListener listener;
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public StreamResolveTask(Song song, StreamResolveListener listener) {
    this.song = song;
    this.listener = listener;
  }

  @Override
  protected String doInBackground(String... params) {
    SongRepository.getInstance().recordPlay(song, this);
    return null;
  }

  @Override
  public void onStream(final SongStream stream) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!isCancelled()) listener.onStreamResolved(stream);
      }
    });
  }

  @Override
  public void onError(final String message, final String code) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!isCancelled()) listener.onStreamFailed(message, code);
      }
    });
  }
}
