/*
 * Holds a song as Moshi reads it. The numeric fields are primitives, so an absent key reads as
 * zero, while an explicit JSON null for one of them makes Moshi throw.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SongDto {

    @Json(name = "id")
    public String songId;
    @Json(name = "title")
    public String title;
    @Json(name = "artist_id")
    public String artistId;
    @Json(name = "artist_name")
    public String artistName;
    @Json(name = "album_id")
    public String albumId;
    @Json(name = "album_name")
    public String albumName;
    /**
     * SongMapper stores album_art as the album picture and img_art as the song's own picture,
     * keeping the two images apart.
     */
    @Json(name = "album_art")
    public String albumArt;
    @Json(name = "lyrics")
    public String lyrics;
    @Json(name = "filename")
    public String filename;
    @Json(name = "img_art")
    public String imgArt;
    @Json(name = "duration")
    public long duration;
    @Json(name = "track_no")
    public int trackNo;
    /**
     * Stored as a double, so fractional prices survive the trip from the server.
     */
    @Json(name = "price")
    public double price;
    @Json(name = "release_date")
    public String releaseDate;
    @Json(name = "total_plays")
    public long totalPlays;
    @Json(name = "total_likes")
    public long totalLikes;
    @Json(name = "total_views")
    public long totalViews;
    @Json(name = "total_comments")
    public long totalComments;
    @Json(name = "total_favorites")
    public long totalFavorites;
}
