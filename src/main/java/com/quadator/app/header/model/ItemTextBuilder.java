/*
 * Carries an icon name, a title and a subtitle. Each setter returns the same object so calls can
 * be chained, and any field that is never set stays null.
 */
package com.quadator.app.header.model;

public class ItemTextBuilder {

    String iconName;
    String title;
    String subtitle;

    public ItemTextBuilder setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public ItemTextBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ItemTextBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
