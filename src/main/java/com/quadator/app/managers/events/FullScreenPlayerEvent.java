/*
 * Event that carries a Visibility, VISIBLE or HIDDEN, given to the constructor and returned by
 * getVisibility.
 */
package com.quadator.app.managers.events;

public class FullScreenPlayerEvent {

  public static enum Visibility {
    VISIBLE,
    HIDDEN,
  }

  Visibility visibility;

  public FullScreenPlayerEvent(Visibility visibility) {
    this.visibility = visibility;
  }

  public Visibility getVisibility() {
    return visibility;
  }

}
