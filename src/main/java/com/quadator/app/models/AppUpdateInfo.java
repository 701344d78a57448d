/*
 * Serializable description of an available app update: a version string, the app type it targets
 * and free-text comments. Values come only from setters, and toString prints all three.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class AppUpdateInfo implements Serializable {
    /**
     * Held as raw text; nothing here parses or compares it.
     */
    String version;

    AppType appType;
    String comments;

    public AppType getAppType() {
        return appType;
    }

    public String getComments() {
        return comments;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo{" +
                "version='" + version + '\'' +
                ", appType=" + appType +
                ", comments='" + comments + '\'' +
                '}';
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
