/*
 * Event that wraps one boolean, given to the constructor and read through getFlag.
 */
package com.quadator.app.managers.events;

public class FlagEvent {

  private boolean flag;

  public FlagEvent(boolean flag) {
    this.flag = flag;
  }

  public boolean getFlag() {
    return flag;
  }

}
