// Stand-in for Firebase's push message (written b_2 by its caller): k1() = its notification part,
// g1() = its data, l1() = the time it was sent. It is read from the extras that start the
// messaging service: "notification_title", "notification_body" and "sent_time" (ms), every other
// extra being a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    static final String TITLE = "notification_title";
    static final String BODY = "notification_body";
    static final String SENT_TIME = "sent_time";

    private final Map<String, String> data = new HashMap<>();
    private final b_3 notification;
    private final long sentTime;

    /**
     * The notification part: j() = its title, a() = its body.
     */
    public static class b_3 {
        private final String title;
        private final String body;

        b_3(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return body;
        }

        public String j() {
            return title;
        }
    }

    public b_2(Bundle extras) {
        for (String key : extras.keySet()) {
            if (!key.equals(TITLE) && !key.equals(BODY) && !key.equals(SENT_TIME)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        boolean hasNotification = extras.containsKey(TITLE) || extras.containsKey(BODY);
        notification = hasNotification ? new b_3(extras.getString(TITLE), extras.getString(BODY)) : null;
        sentTime = extras.getLong(SENT_TIME, System.currentTimeMillis());
    }

    public b_3 k1() {
        return notification;
    }

    public Map<String, String> g1() {
        return data;
    }

    public long l1() {
        return sentTime;
    }
}
