/*
 * Event that carries one User, returned by getUser.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.User;

public class UserEvent {

  User user;

  public UserEvent(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }

}
