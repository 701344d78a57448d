/*
 * Reads a response that pairs a subscription with its package and builds one Subscription from it.
 * The id and the parsed dates come from the subscription part, and the package part is converted
 * by SubscriptionPackageMapper.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Subscription;
import com.quadator.app.image.DateUtils;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class SubscriptionMapper {
    @FromJson
    com.quadator.app.models.Subscription toSubscription(SubscriptionResponseDto dto) {
        Subscription subscription = new Subscription();
        // The subscription object is required: if it is absent, dto.subscription is null and this
        // line throws NullPointerException.
        subscription.setRemoteId(dto.subscription.subscriptionId);
        subscription.setDateStarts(DateUtils.parseDateTime(dto.subscription.dateStarts));
        subscription.setDateEnds(DateUtils.parseDateTime(dto.subscription.dateEnds));
        SubscriptionPackageMapper packageMapper = new SubscriptionPackageMapper();
        subscription.setSubscriptionPackage(packageMapper.toSubscriptionPackage(dto.packageInfo));
        return subscription;
    }

    @ToJson
    public String encodeSubscription(Subscription subscription) {
        return "";
    }
}
