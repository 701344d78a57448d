package com.quadator.app.managers.player;

import com.quadator.app.models.SongStream;

/**
 * Result of recording a play: the stream to play, or the server's error message and code.
 */
public interface PlaybackCallback {

  void onStream(SongStream stream);

  void onError(String message, String code);
}
