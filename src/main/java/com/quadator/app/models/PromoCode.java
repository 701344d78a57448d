/*
 * Mutable record of a promo code. It holds an id, an offer type and an offer value as plain
 * strings, plus an expiry date. Nothing here checks expiry or interprets the offer; callers read
 * the fields and decide.
 */
package com.quadator.app.models;

import com.orm.dsl.Unique;

import java.util.Date;

public class PromoCode {
    /**
     * The Sugar ORM Unique annotation marks remoteId as a unique column if this type is stored as
     * a table.
     */
    @Unique
    String remoteId;
    String offerType, offerValue;
    Date expiresOn;

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    @Override
    public String toString() {
        return "PromoCode{" +
                "remoteId='" + remoteId + '\'' +
                ", offerType='" + offerType + '\'' +
                ", offerValue='" + offerValue + '\'' +
                ", expiresOn=" + expiresOn +
                '}';
    }

    public Date getExpiresOn() {
        return expiresOn;
    }

    public void setOfferValue(String offerValue) {
        this.offerValue = offerValue;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public void setExpiresOn(Date expiresOn) {
        this.expiresOn = expiresOn;
    }
}
