/*
 * Pairs the subscription object with its package object, which arrives under the JSON key package.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SubscriptionResponseDto {
    @Json(name = "subscription")
    public SubscriptionDto subscription;
    @Json(name = "package")
    public SubscriptionPackageDto packageInfo;
}
