package com.quadator.app.managers.events;

import androidx.fragment.a.d_2;

public class FragmentEvent {

  public FragmentEvent(d_2 fragment, boolean shown) {
    this.fragment = fragment;
    this.shown = shown;
  }

  d_2 fragment;
  /**
   * This initializer runs before the constructor body, so the passed value always wins.
   */
  boolean shown = false;

  public boolean getShown() {
    return shown;
  }

  public d_2 getFragment() {
    return fragment;
  }

}
