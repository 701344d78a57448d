/*
 * Wraps a song under its own item id; SongItemMapper reads only the nested song.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SongItemDto {

    @Json(name = "id")
    public String itemId;
    @Json(name = "song")
    public SongDto song;
}
