/*
 * Holds a named item together with its tracking id and a content_type string.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class TrackedItemDto {

    @Json(name = "id")
    public String itemId;
    @Json(name = "name")
    public String name;
    @Json(name = "tracking_id")
    public String trackingId;
    @Json(name = "content_type")
    public String contentType;
}
