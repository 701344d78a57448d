// Stand-in for Firebase's push message (RemoteMessage): its notification part, its data and the
// time it was sent. It is read from the extras that start the messaging service:
// "notification_title", "notification_body" and "sent_time" (ms), every other extra being a data
// entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    static final String TITLE = "notification_title";
    static final String BODY = "notification_body";
    static final String SENT_TIME = "sent_time";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;
    private final long sentTime;

    /**
     * The notification part: its title and its body.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public String getTitle() {
            return title;
        }
    }

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (!key.equals(TITLE) && !key.equals(BODY) && !key.equals(SENT_TIME)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        boolean hasNotification = extras.containsKey(TITLE) || extras.containsKey(BODY);
        notification = hasNotification ? new Notification(extras.getString(TITLE), extras.getString(BODY)) : null;
        sentTime = extras.getLong(SENT_TIME, System.currentTimeMillis());
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }
}
