/*
 * Event that carries one Song, returned by getSong.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.Song;

public class SongEvent {

  Song song;

  public SongEvent(Song song) {
    this.song = song;
  }

  public Song getSong() {
    return song;
  }

}
