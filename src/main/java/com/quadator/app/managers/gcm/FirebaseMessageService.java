/*
 * Turns each incoming push message into a stored Notification, then announces it on the event bus
 * and shows it in the status bar. onMessageReceived calls buildNotification, which reads the type
 * and id from the data payload, builds and saves the record, and returns null when the message has
 * no notification body text; a null result stops all further work. showNotification then builds a
 * status-bar entry whose tap opens OnBoardingActivity with the notification's deeplink as the
 * intent data.
 */
package com.quadator.app.managers.gcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quadator.app.R;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.NotificationReceivedEvent;
import com.quadator.app.models.Notification;
import com.quadator.app.models.NotificationType;
import com.quadator.app.utils.NotificationHelper;

import java.util.Date;
import java.util.Map;

/**
 * Firebase message service
 */
public class FirebaseMessageService extends FirebaseMessagingService {

  private Notification buildNotification(RemoteMessage remoteMessage) {
    RemoteMessage.Notification notificationBody =
        remoteMessage.getNotification();
    // GENERAL is the default when the data payload has no type key.
    NotificationType notificationType = NotificationType.GENERAL;
    String id = null;

    Map<String, String> extraData = remoteMessage.getData();
    if (extraData != null) {
      if (extraData.containsKey("type")) {
        notificationType = NotificationType.detect(extraData.get("type"));
      }

      if (extraData.containsKey("id")) {
        id = extraData.get("id");
      }
    }

    // Covers a null result from NotificationType.detect, so the stored type is never null.
    if (notificationType == null) {
      notificationType = NotificationType.GENERAL;
    }

    // The check comes after the data payload is read, so a data-only message, or one whose body
    // text is null, produces no record and nothing is saved or shown.
    if (notificationBody == null || notificationBody.getBody() == null) {
      return null;
    }

    String body = notificationBody.getBody();
    String title = notificationBody.getTitle();
    // For a 100-character body the title becomes its first 40 characters; a 25-character body is
    // used whole, since the end index is capped at the body length.
    if (title == null) {
      // A notification may come with only a body; derive the title from it
      title = notificationBody.getBody().substring(0, body.length() <= 40 ? body.length() : 40);
    }

    Notification notification = new Notification();
    notification.setNotificationType(notificationType);
    notification.setTypeId(id);
    notification.setTitle(title);
    notification.setLocalOnly(true);
    notification.setDescription(notificationBody.getBody());
    notification.setRead(false);
    // The date is the time the message was sent, not when it arrived on the device.
    notification.setDate(new Date(remoteMessage.getSentTime()));
    // Saved before returning, so the record exists before the event is posted or the status-bar
    // entry is shown.
    notification.save();

    return notification;
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    Notification notification = buildNotification(remoteMessage);
    if (notification == null) return;

    // Posted before the system notification is shown; MainThreadEventBus delivers it on the main
    // thread even when this callback runs on another thread.
    EventBus.post(new NotificationReceivedEvent(notification));
    showNotification(notification);
  }

  private void showNotification(Notification notification) {



    Intent intent = new Intent(this, OnBoardingActivity.class);
    intent.setData(Uri.parse(notification.getDeeplink()));
    // The request code is always 0, and PendingIntents are matched by action, data and component,
    // so notifications with the same deeplink share one; FLAG_UPDATE_CURRENT makes the newest
    // replace its extras and FLAG_ONE_SHOT lets it fire only once.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT |
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    // On Android 8 and later the notification only appears if a channel with this id exists.
    NotificationCompat.Builder notificationBuilder
            = new NotificationCompat.Builder(getApplicationContext(), "quadator_channel_01")
            .setSmallIcon(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                    ? R.drawable.ic_launcher_transparent
                    : R.mipmap.ic_launcher)
            .setContentTitle(notification.getTitle())
            .setContentText(notification.getDescription())
            .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getDescription()))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);
    // The id is joined with an empty string so any value, null included, becomes text: an id of 42
    // gives 42, while a null, non-numeric or out-of-int-range id makes parseInt throw and falls
    // back to 0.
    int notificationId;
    try {
      notificationId = Integer.parseInt(notification.getId() + "");
    } catch (Exception e) {
      notificationId = 0;
    }
    NotificationHelper.show("notification", notificationId, notificationBuilder);
  };
}
