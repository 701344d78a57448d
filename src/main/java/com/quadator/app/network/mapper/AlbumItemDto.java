/*
 * Wraps an album under its own item id; AlbumItemMapper reads only the nested album.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class AlbumItemDto {
    @Json(name = "id")
    public String itemId;
    @Json(name = "album")
    public AlbumDto album;
}
