package com.quadator.app.managers.analytics.events;

/**
 * Categories sent as "item_category"; label is the text that is sent.
 */
public enum EventCategory {
    ACCOUNT("Account"), INVITE("Invite"), SHARE("Share"), CONTENT("Content"), MONEY("Money"),
    SUBSCRIPTION("Subscription");

    public final String label;

    EventCategory(String label) {
        this.label = label;
    }
}
