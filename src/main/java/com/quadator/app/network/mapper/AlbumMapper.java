/*
 * Copies each AlbumDto field one-to-one onto a new Album, with the JSON id becoming the remote id.
 * AlbumItemMapper and DynamicListMapper both delegate to it.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Album;
import com.squareup.moshi.FromJson;

public class AlbumMapper {
    @FromJson
    Album toAlbum(AlbumDto dto) {
        Album album = new Album();
        album.setRemoteId(dto.albumId);
        album.setName(dto.name);
        album.setPicture(dto.picture);
        album.setArtistId(dto.artistId);
        album.setArtistName(dto.artistName);
        album.setReleaseDate(dto.releaseDate);
        album.setTotalSongs(dto.totalSongs);
        return album;
    }
}
