/*
 * Event that carries a single Playlist, given to the constructor and returned by getContent.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.Playlist;

public class ContentEvent {

  Playlist content;

  public ContentEvent(Playlist content) {
    this.content = content;
  }

  public Playlist getContent() {
    return content;
  }

}
