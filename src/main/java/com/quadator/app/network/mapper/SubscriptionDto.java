/*
 * Holds a subscription's id and its raw start and end date strings, which SubscriptionMapper
 * parses later.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SubscriptionDto {
    @Json(name = "id")
    public String subscriptionId;
    @Json(name = "date_starts")
    public String dateStarts;
    @Json(name = "date_ends")
    public String dateEnds;
}
