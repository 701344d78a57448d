/*
 * Unwraps an AlbumItemDto and hands the nested album to a new AlbumMapper, dropping the item id.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Album;
import com.squareup.moshi.FromJson;

public class AlbumItemMapper {

    @FromJson
    Album toAlbum(AlbumItemDto dto) {
        AlbumMapper mapper = new AlbumMapper();
        return mapper.toAlbum(dto.album);
    }
}
