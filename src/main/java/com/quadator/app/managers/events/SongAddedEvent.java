package com.quadator.app.managers.events;

import com.quadator.app.models.Song;

/**
 * A song was put into the play queue at position.
 */
public class SongAddedEvent {

  private Song song;
  private int position;

  public SongAddedEvent(Song song, int position) {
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
