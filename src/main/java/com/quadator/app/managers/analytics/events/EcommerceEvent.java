/*
 * Models one purchase step as an analytics event in the Money category, with its name built from
 * the step. The step and the content type are fixed when it is built. Currency, value, coupon and
 * transaction id are optional and are set afterwards.
 */
package com.quadator.app.managers.analytics.events;

import com.quadator.app.models.ContentType;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * One step of a purchase: added to the cart, checkout started, or purchased. Its name is
 * "ecommerce_" and the step in lower case, e.g. "ecommerce_purchased".
 */
public class EcommerceEvent extends AnalyticsEvent {

    public enum Type {
        ADD_TO_CART, START_CHECKOUT, PURCHASED
    }

    private final Type type;
    private final ContentType contentType;
    private Currency currency;
    /**
     * BigDecimal keeps the amount exact, and it is stored as given with no check on its scale or
     * sign.
     */
    private BigDecimal value;
    private String couponCode;
    private String transactionId;

    public EcommerceEvent(Type type, ContentType contentType) {
        // The name comes from the enum constant, e.g. START_CHECKOUT gives
        // "ecommerce_start_checkout". A null type throws NullPointerException here, before super
        // runs.
        super("ecommerce_" + type.name().toLowerCase());
        setCategory(EventCategory.MONEY.label);
        this.type = type;
        this.contentType = contentType;
    }

    public Type getType() {
        return type;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
