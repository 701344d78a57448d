package com.quadator.app.managers.analytics.events;

import java.util.Currency;

/**
 * A wallet top-up. Its callers put the amount in method and the payment method in reference.
 */
public class TopupEvent extends AnalyticsEvent {

    private String method;
    private String reference;
    private Currency currency;

    public TopupEvent() {
        super("topup");
        setCategory(EventCategory.MONEY.label);
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
