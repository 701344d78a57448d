/*
 * Holds the ids of favorite songs, albums and artists as three lists of strings.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

import java.util.List;

public class FavoritesDto {

    @Json(name = "songs")
    public List<String> songIds;
    @Json(name = "albums")
    public List<String> albumIds;
    @Json(name = "artists")
    public List<String> artistIds;

}
