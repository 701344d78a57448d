/*
 * Serializable price with its currency and a note, built through chainable setters that each
 * return this.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    /**
     * A double, so decimal amounts such as 0.1 are stored inexactly; currency is a separate
     * free-text field.
     */
    double price;
    String currency;
    String note;

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNote() {
        return note;
    }

    public PriceInfo setPrice(double price) {
        this.price = price;
        return this;
    }

    public PriceInfo setNote(String note) {
        this.note = note;
        return this;
    }

    public PriceInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
