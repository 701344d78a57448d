/*
 * Unwraps a SongRecordDto and converts its nested song with a new SongMapper, dropping the record
 * id.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Song;
import com.squareup.moshi.FromJson;

public class SongRecordMapper {

    @FromJson
    Song toSong(SongRecordDto dto) {
        SongMapper songMapper = new SongMapper();
        return songMapper.toSong(dto.song);
    }
}
