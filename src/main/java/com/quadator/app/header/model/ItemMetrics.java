/*
 * Holds an item's width, height, padding and color resource, filled through three chained
 * constructors and adjustable with setters that return the same object.
 */
package com.quadator.app.header.model;

import androidx.annotation.ColorRes;

public class ItemMetrics {

    int width;
    int padding;
    @ColorRes int colorRes;
    int height;

    public ItemMetrics(int width, int height) {
        // Defaults padding to 20, which then goes through the three-argument constructor.
        this(width, height, 20);
    }

    public ItemMetrics setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ItemMetrics setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getPadding() {
        return padding;
    }

    public ItemMetrics(int width, int height, int padding) {
        // Passes -1 as colorRes. getColorRes returns that value unchanged until setColorRes
        // replaces it.
        this(width, height, padding, -1);
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getHeight() {
        return height;
    }

    public ItemMetrics(int width, int height, int padding, int colorRes) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.colorRes = colorRes;
    }
}
