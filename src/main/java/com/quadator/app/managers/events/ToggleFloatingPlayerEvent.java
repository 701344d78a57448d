/*
 * Event that carries a SHOW or HIDE Visibility, given to the constructor and returned by
 * getVisibility.
 */
package com.quadator.app.managers.events;

public class ToggleFloatingPlayerEvent {

  public static enum Visibility {
    SHOW,
    HIDE,
  }

  Visibility visibility;

  public ToggleFloatingPlayerEvent(Visibility visibility) {
    this.visibility = visibility;
  }

  public Visibility getVisibility() {
    return visibility;
  }


}
