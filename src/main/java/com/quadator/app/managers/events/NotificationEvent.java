/*
 * Event that carries one Notification, given to the constructor and returned by getNotification.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.Notification;

public class NotificationEvent {
  Notification notification;

  public NotificationEvent(Notification notification) {
    this.notification = notification;
  }

  public Notification getNotification() {
    return notification;
  }

}
