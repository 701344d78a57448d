package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

/**
 * Holds an artist as Moshi reads it; the three totals are longs, so absent counts read as 0. The
 * same class is the element type of EventDto's artists list.
 */
public class ArtistDto {

    @Json(name = "id")
    public String artistId;
    @Json(name = "stage_name")
    public String stageName;
    @Json(name = "band_name")
    public String bandName;
    @Json(name = "genre")
    public String genre;
    @Json(name = "picture")
    public String picture;
    @Json(name = "total_songs")
    public long totalSongs;
    @Json(name = "total_albums")
    public long totalAlbums;
    @Json(name = "total_followers")
    public long totalFollowers;

}
