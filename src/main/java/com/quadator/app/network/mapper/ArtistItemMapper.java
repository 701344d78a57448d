/*
 * Unwraps an ArtistItemDto and converts its nested artist with a new ArtistMapper, dropping the
 * item id.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Artist;
import com.squareup.moshi.FromJson;

public class ArtistItemMapper {

    @FromJson
    Artist toArtist(ArtistItemDto dto) {
        ArtistMapper mapper = new ArtistMapper();
        return mapper.toArtist(dto.artist);
    }
}
