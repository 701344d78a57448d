/*
 * Unwraps a SongItemDto and converts its nested song with a new SongMapper, dropping the item id.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Song;
import com.squareup.moshi.FromJson;

public class SongItemMapper {

    @FromJson
    Song toSong(SongItemDto dto) {
        SongMapper mapper = new SongMapper();
        return mapper.toSong(dto.song);
    }
}
