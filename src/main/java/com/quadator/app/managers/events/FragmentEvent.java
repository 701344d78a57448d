/*
 * Event that pairs a Fragment with a shown flag, both given to the constructor.
 */
package com.quadator.app.managers.events;

import androidx.fragment.app.Fragment;

public class FragmentEvent {

  public FragmentEvent(Fragment fragment, boolean shown) {
    this.fragment = fragment;
    this.shown = shown;
  }

  Fragment fragment;
  /**
   * The false initializer runs before the constructor body, which then overwrites it with the
   * passed value.
   */
  boolean shown = false;

  public boolean getShown() {
    return shown;
  }

  public Fragment getFragment() {
    return fragment;
  }

}
