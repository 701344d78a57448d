/*
 * Records one step in an ad's life as an analytics event named "ad_event" in the category "ads".
 * The ad type and step are fixed when it is built; the ad id stays null until setAdId is called.
 */
package com.quadator.app.managers.analytics.events;

import com.quadator.app.models.AdEventType;
import com.quadator.app.models.AdType;

/**
 * One step in an ad's life (loaded, shown, closed) for one kind of ad.
 */
public class AdEvent extends AnalyticsEvent {

    private final AdType adType;
    private final AdEventType adEventType;
    private String adId;

    public AdEvent(AdType adType, AdEventType adEventType) {
        super("ad_event");
        // The category is the literal "ads", not one of the EventCategory labels.
        setCategory("ads");
        this.adType = adType;
        this.adEventType = adEventType;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdEventType getAdEventType() {
        return adEventType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
