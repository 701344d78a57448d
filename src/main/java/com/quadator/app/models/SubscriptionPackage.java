/*
 * Sugar ORM record describing a subscription package: remote id, name, description, duration text
 * and two prices. Subscription holds one as a field and prints it in its own toString.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class SubscriptionPackage extends SugarRecord implements Serializable {
    String remoteId;
    String name;
    String description;
    /**
     * Kept as text; nothing here parses it into a period or relates it to Subscription dates.
     */
    String duration;
    /**
     * Two separate double prices with no currency stored; choosing between local and international
     * is up to the caller.
     */
    double priceLocal;
    double priceInternational;

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public double getPriceInternational() {
        return priceInternational;
    }

    public double getPriceLocal() {
        return priceLocal;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceInternational(double priceInternational) {
        this.priceInternational = priceInternational;
    }

    public void setPriceLocal(double priceLocal) {
        this.priceLocal = priceLocal;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Prints both prices raw, for example 5.0 rather than a formatted amount.
     */
    @Override
    public String toString() {
        return "SubscriptionPackage{" +
                "remoteId='" + remoteId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", duration='" + duration + '\'' +
                ", priceLocal=" + priceLocal +
                ", priceInternational=" + priceInternational +
                '}';
    }
}
