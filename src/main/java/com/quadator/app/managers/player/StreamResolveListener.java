package com.quadator.app.managers.player;

import com.quadator.app.models.SongStream;

/**
 * Told on the main thread whether the stream of a song was resolved.
 */
public interface StreamResolveListener {

  void onStreamResolved(SongStream stream);

  void onStreamFailed(String message, String code);
}
