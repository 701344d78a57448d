/*
 * Ad lifecycle events; the name field holds display text and is separate from Enum.name().
 */
package com.quadator.app.models;

public enum AdEventType {

    LOADED("Loaded"), SHOWN("Shown"), CLOSED("Closed");

    public final String name;

    AdEventType(String name) {
        this.name = name;
    }
}
