/*
 * Notification categories, each tied to the path that Notification.getDeeplink puts at the start
 * of a link.
 */
package com.quadator.app.models;

public enum NotificationType {
    GENERAL("/"), REMOTE_ACTION("remote_action"), SONG("song"), ARTIST("artist"),
    ALBUM("album"), PLAYLIST("playlist"), EVENT("event"),
    SUBSCRIPTIONS("subscriptions"), MY_ACCOUNT_TOPUP("my-account-topup");

    public final String path;

    NotificationType(String path) {
        this.path = path;
    }

    /**
     * Matches a path or constant name case-insensitively, so "my-account-topup" and
     * "my_account_topup" both give MY_ACCOUNT_TOPUP; null or no match gives null.
     */
    public static NotificationType detect(String path) {

        if (path == null) {
            return null;
        }

        for (NotificationType notificationType : values()) {
            if ((notificationType.path.equalsIgnoreCase(path)) || (notificationType.name().equalsIgnoreCase(path))) {
                return notificationType;
            }
        }
        return null;
    }
}
