/*
 * Plain mutable holder for an advert's title, description, type and URL, filled through setters
 * and read back through getters; nothing here checks or links the fields.
 */
package com.quadator.app.models;

public class Advert {
    String title;
    String description;
    /**
     * Enum value set by setAdvertType; it stays null until that call.
     */
    AdvertType advertType;
    String url;

    public AdvertType getAdvertType() {
        return advertType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setAdvertType(AdvertType advertType) {
        this.advertType = advertType;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
