/*
 * Wraps a song under its own record id; SongRecordMapper reads only the nested song.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class SongRecordDto {

    @Json(name = "id")
    public String recordId;
    @Json(name = "song")
    public SongDto song;

}
