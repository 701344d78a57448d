/*
 * Wraps an artist under its own item id; ArtistItemMapper reads only the nested artist.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class ArtistItemDto {

    @Json(name = "id")
    public String itemId;
    @Json(name = "artist")
    public ArtistDto artist;

}
