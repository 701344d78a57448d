/*
 * Moshi adapter that copies a decoded SubscriptionPackageDto into a new SubscriptionPackage field
 * by field. Neither the duration text nor the two prices are converted, so the model gets the
 * values exactly as decoded.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.SubscriptionPackage;
import com.squareup.moshi.FromJson;

public class SubscriptionPackageMapper {

    @FromJson
    SubscriptionPackage toSubscriptionPackage(SubscriptionPackageDto dto) {
        SubscriptionPackage subscriptionPackage = new SubscriptionPackage();
        subscriptionPackage.setRemoteId(dto.remoteId);
        subscriptionPackage.setName(dto.name);
        subscriptionPackage.setDuration(dto.duration);
        subscriptionPackage.setDescription(dto.description);
        subscriptionPackage.setPriceLocal(dto.priceLocal);
        subscriptionPackage.setPriceInternational(dto.priceInternational);
        return subscriptionPackage;
    }
}
