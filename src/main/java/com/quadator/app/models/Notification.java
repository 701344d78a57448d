/*
 * Sugar ORM record for a notification, holding a title, description, type, optional target id and
 * date, plus read and local-only flags that start false. getDeeplink derives a link path from the
 * type and target id, and toString includes that derived link.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.Date;

public class Notification extends SugarRecord implements Serializable {

    String title;
    String description;
    NotificationType notificationType;
    String typeId;
    Date date;
    boolean isRead = false;
    boolean isLocalOnly = false;

    public Date getDate() {
        return date;
    }

    /**
     * A GENERAL or missing type yields an empty string, and with no type id only the type's path
     * is returned; otherwise the path and id are joined. For example, ARTIST with id 7 gives
     * "artist/7", and ARTIST with a null id gives "artist".
     */
    public String getDeeplink() {

        if (notificationType == null || notificationType == NotificationType.GENERAL) {
            return "";
        }

        if (getTypeId() == null) {
            return notificationType.path;
        }

        return String.format("%s/%s", notificationType.path, getTypeId());
    }

    public String getDescription() {
        return description;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isLocalOnly() {
        return isLocalOnly;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalOnly(boolean localOnly) {
        isLocalOnly = localOnly;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "Notification{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", notificationType=" + notificationType +
                ", typeId='" + typeId + '\'' +
                ", date=" + date +
                ", isRead=" + isRead +
                ", link=" + getDeeplink() +
                ", isLocalOnly=" + isLocalOnly +
                '}';
    }
}
