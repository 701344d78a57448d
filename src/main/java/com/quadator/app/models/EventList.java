/*
 * Event list kinds, each keyed by an identifier string.
 */
package com.quadator.app.models;

public enum EventList {

    PAST("event_past"), UPCOMING("event_upcoming"), FEATURED("event_featured");

    public final String identifier;

    EventList(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Matches the name, the identifier, or an identifier without "event_" that contains the input,
     * ignoring case. "up" gives UPCOMING, null throws NullPointerException, and no match gives
     * null.
     */
    public static EventList find(String identifier) {
        for (EventList type : values()) {
            if ((type.name().equalsIgnoreCase(identifier)) || (type.identifier.equalsIgnoreCase(identifier))
                    || (type.identifier.toLowerCase().replace("event_", "")
                    .contains(identifier.toLowerCase()))) {
                return type;
            }
        }
        return null;
    }
}
