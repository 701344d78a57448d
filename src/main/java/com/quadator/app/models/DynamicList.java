/*
 * Sugar ORM record describing a remote list: its remote id, name, content type, tracking id, and
 * item and fan counts, all exposed through plain getters and setters. Being Serializable, it can
 * be passed whole between components, and toString prints every field for logs.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.io.Serializable;

public class DynamicList extends SugarRecord implements Serializable {

    /**
     * Declared unique to the ORM, so the table keeps at most one row per non-null remote id.
     */
    @Unique
    String remoteId;
    String name;
    ContentType contentType;
    String trackingId;
    /**
     * Both counts default to 0 until set.
     */
    int totalItems;
    int totalFans;

    public ContentType getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getTotalFans() {
        return totalFans;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setTotalFans(int totalFans) {
        this.totalFans = totalFans;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public String toString() {
        return "DynamicList{" +
                "remoteId='" + remoteId + '\'' +
                ", name='" + name + '\'' +
                ", contentType=" + contentType +
                ", trackingId=" + trackingId +
                ", totalItems=" + totalItems +
                ", totalFans=" + totalFans +
                '}';
    }
}
