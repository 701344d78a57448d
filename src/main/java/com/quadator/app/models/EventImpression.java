/*
 * Event impression constants, each storing a lowercase identifier string; for example, MAYBE holds
 * "maybe".
 */
package com.quadator.app.models;

public enum EventImpression {
    ATTENDING("attending"), MAYBE("maybe"), DECLINE("decline"), INTERESTED("interested");

    public final String identifier;

    EventImpression(String type) {
        this.identifier = type;
    }
}
