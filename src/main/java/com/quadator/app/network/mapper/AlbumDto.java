/*
 * Holds an album object as Moshi reads it. total_songs is a primitive long, so a missing key
 * leaves 0, while the string fields stay null.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class AlbumDto {

    @Json(name = "id")
    public String albumId;
    @Json(name = "name")
    public String name;
    @Json(name = "picture")
    public String picture;
    @Json(name = "artist_id")
    public String artistId;
    @Json(name = "artist_name")
    public String artistName;
    @Json(name = "release_date")
    public String releaseDate;
    @Json(name = "total_songs")
    public long totalSongs;

}
