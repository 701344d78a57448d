/*
 * Chart periods, each holding an identifier and a fixed display label.
 */
package com.quadator.app.models;

public enum Chart {

    TOP("top", "Top"), DAILY("daily", "Top daily"), WEEKLY("weekly", "Top this week"),
    MONTHLY("monthly", "Top this month"), ALL_TIME("all_time", "All time top");

    public final String label;
    public final String identifier;

    Chart(String identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }

    /**
     * Exact, case-insensitive match on name or identifier only, so "all_time" gives ALL_TIME but
     * "week" gives null; a null input also gives null.
     */
    public static Chart find(String identifier) {
        for (Chart type : values()) {
            if ((type.name().equalsIgnoreCase(identifier)) ||
                    (type.identifier.equalsIgnoreCase(identifier))) {
                return type;
            }
        }
        return null;
    }
}
