/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves:
 * what the playlist handler asks of the app's media notification.
 */
package com.devbrackets.android.playlistcore.components;

import android.app.Notification;
import android.app.Service;
import android.media.session.MediaSession;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface PlaylistNotificationProvider {
    /** The notification shown for the item; session may be null. */
    Notification buildNotification(PlaylistItem item, boolean playing, MediaSession session,
            Class<? extends Service> serviceClass);
}
