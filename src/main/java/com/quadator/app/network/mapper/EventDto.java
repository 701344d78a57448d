/*
 * Holds an event as Moshi reads it. Dates, the featured flag and attending are kept in their raw
 * JSON forms for EventMapper to interpret, and performers arrive as nested ArtistDto objects.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

import java.util.List;

public class EventDto {

    @Json(name = "id")
    public String eventId;
    @Json(name = "title")
    public String title;
    @Json(name = "short_description")
    public String shortDescription;
    @Json(name = "description")
    public String description;
    @Json(name = "type")
    public String type;
    @Json(name = "start_date")
    public String startDate;
    @Json(name = "end_date")
    public String endDate;
    @Json(name = "image_thumb")
    public String imageThumb;
    @Json(name = "image_full")
    public String imageFull;
    /**
     * Stored as an int; EventMapper treats it as true only when it equals 1.
     */
    @Json(name = "featured")
    public int featured;
    @Json(name = "amount")
    public String amount;
    @Json(name = "total_views")
    public long totalViews;
    @Json(name = "total_artists")
    public long totalArtists;
    @Json(name = "total_attendees")
    public long totalAttendees;
    @Json(name = "attending")
    public String attending;
    @Json(name = "artists")
    public List<ArtistDto> artists;
}
