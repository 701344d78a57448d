/*
 * Copies an ArtistDto onto a new Artist field by field, with the JSON id becoming the remote id.
 * EventMapper, ArtistItemMapper and DynamicListMapper all delegate to it.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Artist;
import com.squareup.moshi.FromJson;

public class ArtistMapper {

    @FromJson
    Artist toArtist(ArtistDto dto) {
        Artist artist = new Artist();
        artist.setRemoteId(dto.artistId);
        artist.setStageName(dto.stageName);
        artist.setBandName(dto.bandName);
        artist.setGenre(dto.genre);
        artist.setPicture(dto.picture);
        artist.setTotalAlbums(dto.totalAlbums);
        artist.setTotalSongs(dto.totalSongs);
        artist.setTotalFollowers(dto.totalFollowers);
        return artist;
    }

}
