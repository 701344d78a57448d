/*
 * Describes a bought subscription package as an event named "Subscription" in the Subscription
 * category. The currency, the id field and the package are all set after it is built.
 */
package com.quadator.app.managers.analytics.events;

import com.quadator.app.models.SubscriptionPackage;

import java.util.Currency;

/**
 * A subscription package that was bought. Its callers put the price in subscriptionId.
 */
public class SubscriptionEvent extends AnalyticsEvent {

    private Currency currency;
    /**
     * This is a String, so whatever value callers store here is kept as text.
     */
    private String subscriptionId;
    private SubscriptionPackage subscriptionPackage;

    public SubscriptionEvent() {
        // The name has a capital S, unlike the lower-case names of the other events, and it
        // matches the category label.
        super("Subscription");
        setCategory(EventCategory.SUBSCRIPTION.label);
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public SubscriptionPackage getSubscriptionPackage() {
        return subscriptionPackage;
    }

    public void setSubscriptionPackage(SubscriptionPackage subscriptionPackage) {
        this.subscriptionPackage = subscriptionPackage;
    }
}
