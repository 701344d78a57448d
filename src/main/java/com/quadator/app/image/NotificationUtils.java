package com.quadator.app.image;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.quadator.app.managers.QuadaTorApplication;

/**
 * Shows and removes system notifications through the application context. The channel that the
 * builders name is created when the application starts.
 */
public abstract class NotificationUtils {

    /**
     * Shows the notification under tag and id, replacing one already shown under them.
     */
    public static void notify(String tag, int id, NotificationCompat.Builder builder) {
        getManager().notify(tag, id, builder.build());
    }

    public static void cancel(String tag, int id) {
        getManager().cancel(tag, id);
    }

    private static NotificationManager getManager() {
        return (NotificationManager) QuadaTorApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
