/*
 * Holds a stream URL together with the tracking id that is returned alongside it.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class StreamLinkDto {
    @Json(name = "tracking_id")
    public String trackingId;
    @Json(name = "stream_link")
    public String streamLink;
}
