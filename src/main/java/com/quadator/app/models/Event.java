/*
 * Sugar ORM record for an event, holding its remote id, title, dates, amount text, descriptions,
 * image references, free-or-paid type, counters and an attending flag, with plain getters and
 * setters. The artist list is kept only in memory, and isComplete checks that the required fields
 * are present and that there is at least one artist. Being Serializable, a whole event can be
 * passed between components.
 */
package com.quadator.app.models;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Event extends SugarRecord implements Serializable {

    String remoteId;
    String title;
    Date startDate;
    Date endDate;
    /**
     * Amount is kept as a String rather than a number, so it is stored exactly as set.
     */
    String amount;
    String shortDescription;
    String longDescription;
    String imageThumb;
    String imageFull;
    EventType eventType;
    boolean isFeatured;
    /**
     * These counters are longs that default to 0.
     */
    long totalViews;
    long totalAttendees;
    boolean attending;
    long totalArtists;

    /**
     * Not persisted by the ORM, so an event loaded from the database has a null artist list until
     * setArtists is called, which makes isComplete return false.
     */
    @Ignore
    List<Artist> artists;

    public String getAmount() {
        return amount;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public Date getEndDate() {
        return endDate;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getImageFull() {
        return imageFull;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalArtists() {
        return totalArtists;
    }

    public long getTotalAttendees() {
        return totalAttendees;
    }

    public long getTotalViews() {
        return totalViews;
    }

    public boolean isAttending() {
        return attending;
    }

    /**
     * True only when remote id, start date, title and event type are non-null and the artist list
     * holds at least one entry; end date, amount, descriptions and images are not checked. For
     * example, an event with all four fields set but an empty artist list returns false.
     */
    public boolean isComplete() {

        return getRemoteId() != null
                && getStartDate() != null &&
                getTitle() != null &&
                getEventType() != null &&
                getArtists() != null &&
                getArtists().size() > 0;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public void setAttending(boolean attending) {
        this.attending = attending;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setImageFull(String imageFull) {
        this.imageFull = imageFull;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalArtists(long totalArtists) {
        this.totalArtists = totalArtists;
    }

    public void setTotalAttendees(long totalAttendees) {
        this.totalAttendees = totalAttendees;
    }

    public void setTotalViews(long totalViews) {
        this.totalViews = totalViews;
    }

    /**
     * Printed for logs; the artist list appears through its own toString.
     */
    @Override
    public String toString() {
        return "Event{" +
                "remoteId='" + remoteId + '\'' +
                ", title='" + title + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", amount='" + amount + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", longDescription='" + longDescription + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                ", imageFull='" + imageFull + '\'' +
                ", eventType=" + eventType +
                ", isFeatured=" + isFeatured +
                ", totalViews=" + totalViews +
                ", artists=" + artists +
                '}';
    }
}
