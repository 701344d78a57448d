/*
 * Describes one context menu entry: a title, a subtitle, an icon, a value of type T and optional
 * extras. The adapter shows the icon and subtitle. The selection listener receives the whole item,
 * and getValue returns its payload.
 */
package com.quadator.app.views.contextmenu.lib;

import android.graphics.drawable.Drawable;

public class ContextMenuItem<T> {

    String title;
    String subtitle;
    Drawable icon;
    T value;
    ContextMenuExtras extras;

    /**
     * Leaves every field null. extras stays null unless setExtras is called.
     */
    public ContextMenuItem() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public T getValue() {
        return value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ContextMenuExtras getExtras() {
        return extras;
    }

    public ContextMenuItem(String title, String subtitle, Drawable icon, T value) {
        super();
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.value = value;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setExtras(ContextMenuExtras extras) {
        this.extras = extras;
    }

    public Drawable getIcon() {
        return icon;
    }
}
