/*
 * Holds a header row's title, icon and id, set once in the constructor. CoordinatorHeaderMenu
 * shows the title and icon and uses the title as the row's tag, and it does not read the id.
 */
package com.quadator.app.header;

import android.graphics.drawable.Drawable;

public class HeaderItem {

    String title;
    Drawable icon;
    String id;

    public HeaderItem(String title, Drawable icon, String id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
