package com.quadator.app.managers.analytics.events;

/**
 * An invitation sent to another person.
 */
public class InviteEvent extends AnalyticsEvent {

    public InviteEvent() {
        super("invite");
        setCategory(EventCategory.INVITE.label);
    }
}
