/*
 * Event that carries a Notification; FirebaseMessageService posts it after building and saving one
 * from a push message.
 */
package com.quadator.app.managers.events;

import com.quadator.app.models.Notification;

public class NotificationReceivedEvent {
  Notification notification;

  public NotificationReceivedEvent(Notification notification) {
    this.notification = notification;
  }

  public Notification getNotification() {
    return notification;
  }

}
