/*
 * Unwraps a SongEntryDto and converts its nested song with a new SongMapper, dropping the entry
 * id.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Song;
import com.squareup.moshi.FromJson;

public class SongEntryMapper {

    @FromJson
    Song toSong(SongEntryDto songEntryDto) {
        SongMapper mapper = new SongMapper();
        return mapper.toSong(songEntryDto.song);
    }
}
