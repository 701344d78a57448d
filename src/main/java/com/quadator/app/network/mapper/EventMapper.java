/*
 * Builds an Event from an EventDto by copying its text fields, parsing the two date strings,
 * looking up the event type and converting each nested artist with ArtistMapper. Along the way,
 * the int featured flag and the string attending flag become booleans.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Artist;
import com.quadator.app.models.Event;
import com.quadator.app.models.EventType;
import com.quadator.app.image.DateUtils;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.ArrayList;
import java.util.List;

public class EventMapper {

    @FromJson
    Event toEvent(EventDto eventDto) {
        Event event = new Event();
        event.setRemoteId(eventDto.eventId);
        event.setTitle(eventDto.title);
        event.setAmount(eventDto.amount);
        event.setLongDescription(eventDto.description);
        event.setShortDescription(eventDto.shortDescription);
        // Date strings are parsed through DateUtils for both ends of the event.
        event.setStartDate(DateUtils.parseDateTime(eventDto.startDate));
        event.setEndDate(DateUtils.parseDateTime(eventDto.endDate));
        event.setEventType(EventType.find(eventDto.type));
        event.setImageFull(eventDto.imageFull);
        event.setImageThumb(eventDto.imageThumb);
        // Only 1 counts as featured, so 0, 2 or a missing value all give false.
        event.setFeatured(eventDto.featured == 1);
        event.setTotalViews(eventDto.totalViews);
        event.setTotalArtists(eventDto.totalArtists);
        event.setTotalAttendees(eventDto.totalAttendees);

        // The resulting list is never null: a null or empty artists array yields an empty list.
        List <Artist> artists = new ArrayList<>();
        if (eventDto.artists != null) {
            if (eventDto.artists.size() > 0) {
                for (ArtistDto artistDto : eventDto.artists) {
                    artists.add(new ArtistMapper().toArtist(artistDto));
                }
            }
        }
        event.setArtists(artists);

        // True only for the exact string "yes"; null, "no" or "Yes" all give false.
        event.setAttending(eventDto.attending != null && eventDto.attending.equals("yes"));
        return event;
    }

    @ToJson
    public String encodeEvent(Event event) {
        return "";
    }
}
