/*
 * Describes an item shared through the system chooser as an event named "share" in the Share
 * category. The content name, type, id and share method are all set after construction.
 */
package com.quadator.app.managers.analytics.events;

/**
 * An item shared through the system chooser.
 */
public class ShareEvent extends AnalyticsEvent {

    private String contentName;
    private String contentType;
    private String contentId;
    /**
     * Holds how the item was shared, and stays null until setMethod is called.
     */
    private String method;

    public ShareEvent() {
        super("share");
        setCategory(EventCategory.SHARE.label);
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
