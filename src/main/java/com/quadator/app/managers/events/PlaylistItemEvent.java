/*
 * Event that carries one PlaylistTrack, given to the constructor and returned by getItem.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.PlaylistTrack;

public class PlaylistItemEvent {

  PlaylistTrack item;

  public PlaylistItemEvent(PlaylistTrack item) {
    this.item = item;
  }

  public PlaylistTrack getItem() {
    return item;
  }

}
