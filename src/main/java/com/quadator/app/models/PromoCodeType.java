/*
 * Promo code kinds, each holding a lowercase identifier string such as "download".
 */
package com.quadator.app.models;

public enum PromoCodeType {
    DOWNLOAD("download"), SUBSCRIPTION("subscription");

    public final String identifier;

    PromoCodeType(String type) {
        this.identifier = type;
    }
}
