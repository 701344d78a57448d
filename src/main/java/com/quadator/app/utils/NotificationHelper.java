package com.quadator.app.utils;

import androidx.core.app.NotificationCompat;

import com.quadator.app.image.NotificationUtils;

/**
 * Shows a notification. The work is done by NotificationUtils.
 */
public abstract class NotificationHelper {

    public static void show(String tag, int id, NotificationCompat.Builder builder) {
        NotificationUtils.notify(tag, id, builder);
    }
}
