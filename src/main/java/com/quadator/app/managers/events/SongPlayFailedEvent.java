/*
 * Event that describes a failed playback: the song, a message and an error code, all set at
 * construction. ExoPlaybackAdapter posts it when stream resolution fails, and the song is null
 * there if the playlist had no current item.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.Song;

/**
 * Song play failed event.
 */
public class SongPlayFailedEvent {

  private Song song;
  private String message;
  private String errorCode;

  public SongPlayFailedEvent(Song song, String message, String errorCode) {
    this.song = song;
    this.message = message;
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  public Song getSong() {
    return song;
  }

  @Override
  public String toString() {
    return "SongPlayFailedEvent{"+
            "song="+song+
            ", message='"+message+'\''+
            ", errorCode='"+errorCode+'\''+
            '}';
  }
}
