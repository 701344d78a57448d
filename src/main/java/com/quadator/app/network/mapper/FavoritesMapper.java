/*
 * Places the three id lists from FavoritesDto onto a new FavoriteSyncInfo without converting them.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.FavoriteSyncInfo;
import com.squareup.moshi.FromJson;

public class FavoritesMapper {

    @FromJson
    FavoriteSyncInfo toFavorites(FavoritesDto dto) {
        FavoriteSyncInfo info = new FavoriteSyncInfo();
        info.setSongs(dto.songIds);
        info.setAlbums(dto.albumIds);
        info.setArtists(dto.artistIds);
        return info;
    }
}
