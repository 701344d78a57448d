/*
 * Serializable pair of a stream URL and a tracking id for one song. PlaylistTrack holds one and
 * reads its tracking id when it builds playback event parameters.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class SongStream implements Serializable {
    private String trackingId;
    private String streamUrl;

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    @Override
    public String toString() {
        return "SongStream{" +
                "trackingId='" + trackingId + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                '}';
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
