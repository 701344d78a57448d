/*
 * Describes a viewed page or content item as an event named "page_view" in the Content category.
 * Its name, id and type start as null and are filled in afterwards by the setters.
 */
package com.quadator.app.managers.analytics.events;

/**
 * A page or content item that was viewed.
 */
public class ContentViewEvent extends AnalyticsEvent {

    /**
     * The setters only store these fields; they add no entries to the parameter map.
     */
    private String contentName;
    private String contentId;
    private String contentType;

    public ContentViewEvent() {
        super("page_view");
        setCategory(EventCategory.CONTENT.label);
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
