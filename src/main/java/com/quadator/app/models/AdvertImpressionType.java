/*
 * Advert impression kinds, each with a lowercase action string, view or click.
 */
package com.quadator.app.models;

public enum AdvertImpressionType {
    VIEW("view"),
    CLICK("click");

    public final String action;

    AdvertImpressionType(String action) {
        this.action = action;
    }
}
