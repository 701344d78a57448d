package com.quadator.app.managers.events;

import com.quadator.app.models.Song;

/**
 * The song at position was taken out of the play queue.
 */
public class RemoveFromQueueEvent {

  private Song song;
  private int position;

  public RemoveFromQueueEvent(Song song, int position) {
    this.song = song;
    this.position = position;
  }

  public Song getSong() {
    return song;
  }

  public int getPosition() {
    return position;
  }

}
