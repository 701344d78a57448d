/*
 * Free or paid event kind; find matches constant names ignoring case and returns null otherwise.
 */
package com.quadator.app.models;

public enum EventType {
    FREE, PAID;

    public static EventType find(String type) {
        for (EventType eventType : values()) {
            if (eventType.name().equalsIgnoreCase(type)) {
                return eventType;
            }
        }
        return null;
    }
}
