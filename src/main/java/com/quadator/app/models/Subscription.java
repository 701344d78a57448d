/*
 * Sugar ORM record of one subscription: a remote id, a start and end date, and the package it
 * belongs to. Fields are set through setters and persisted by the SugarRecord base, and toString
 * nests the package's own toString.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;

import java.util.Date;

public class Subscription extends SugarRecord {
    String remoteId;
    Date dateStarts;
    /**
     * Start and end are independent nullable Date references, stored as handed in.
     */
    Date dateEnds;
    SubscriptionPackage subscriptionPackage;

    public Date getDateEnds() {
        return dateEnds;
    }

    public Date getDateStarts() {
        return dateStarts;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public SubscriptionPackage getSubscriptionPackage() {
        return subscriptionPackage;
    }

    public void setDateEnds(Date dateEnds) {
        this.dateEnds = dateEnds;
    }

    public void setDateStarts(Date dateStarts) {
        this.dateStarts = dateStarts;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setSubscriptionPackage(SubscriptionPackage subscriptionPackage) {
        this.subscriptionPackage = subscriptionPackage;
    }

    /**
     * Dates print through Date's default toString, which uses the device time zone.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "remoteId='" + remoteId + '\'' +
                ", dateStarts=" + dateStarts +
                ", dateEnds=" + dateEnds +
                ", subscriptionPackage=" + subscriptionPackage +
                '}';
    }
}
