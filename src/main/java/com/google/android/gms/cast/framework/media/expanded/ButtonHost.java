package com.google.android.gms.cast.framework.media.expanded;

import android.widget.ImageView;

/**
 * An interface that gives information about the "media control" buttons
 * that are currently being used in a view.
 */
public interface ButtonHost {

  /**
   * Get the number of configured buttons.
   * @return The number of buttons.
   */
  public int getButtonCount();

  /**
   * Get the "type" of the specified button.
   *
   * @param index The index of the button in the set of buttons.
   * @return An int indicating the type of button.  See the
   *     * matching "cast_button_type_*" resources in
   *     {@link com.google.android.gms.cast.framework.R}.
   */
  public int getButtonType(int index);

  /**
   * Get the ImageView in the current layout used for the specified index.
   * @param index The index of the button.
   * @return The ImageView for the button at the specified index.
   */
  public ImageView getButton(int index);

  /**
   * Get the media manager that binds the controller views.
   * @return The media manager.
   */
  public com.google.android.gms.cast.framework.media.m.b_2 getMediaManager();
}
