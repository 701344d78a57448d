/*
 * Moshi adapter that moves the stream link and tracking id of a StreamLinkDto into a new
 * SongStream.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.SongStream;
import com.squareup.moshi.FromJson;

public class StreamLinkMapper {

    @FromJson
    SongStream toStreamLink(StreamLinkDto dto) {
        SongStream streamLink = new SongStream();
        streamLink.setStreamUrl(dto.streamLink);
        streamLink.setTrackingId(dto.trackingId);
        return streamLink;
    }
}
