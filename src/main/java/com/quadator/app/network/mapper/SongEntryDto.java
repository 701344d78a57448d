/*
 * Wraps a song under its own entry id; SongEntryMapper reads only the nested song.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SongEntryDto {
    @Json(name = "id")
    public String itemId;

    @Json(name = "song")
    public SongDto song;
}
