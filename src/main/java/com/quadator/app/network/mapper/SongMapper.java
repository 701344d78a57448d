/*
 * Copies a SongDto onto a new Song, renaming some fields along the way: title becomes the name,
 * album_art the album picture and img_art the song picture. Ids, counts, price, lyrics and the
 * release date pass through unchanged. The three wrapper mappers and DynamicListMapper all
 * delegate here.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Song;
import com.squareup.moshi.FromJson;

public class SongMapper {

    @FromJson
    Song toSong(SongDto songDto) {
        Song song = new Song();
        song.setRemoteId(songDto.songId);
        song.setName(songDto.title);
        song.setArtistId(songDto.artistId);
        song.setArtistName(songDto.artistName);
        song.setAlbumId(songDto.albumId);
        song.setAlbumName(songDto.albumName);
        song.setAlbumPicture(songDto.albumArt);
        song.setPicture(songDto.imgArt);
        song.setDuration(songDto.duration);
        song.setFilename(songDto.filename);
        song.setTrackNo(songDto.trackNo);
        song.setPrice(songDto.price);
        song.setLyrics(songDto.lyrics);
        song.setReleaseDate(songDto.releaseDate);
        song.setTotalLikes(songDto.totalLikes);
        song.setTotalComments(songDto.totalComments);
        song.setTotalPlays(songDto.totalPlays);
        song.setTotalViews(songDto.totalViews);
        song.setTotalFavorites(songDto.totalFavorites);
        return song;
    }
}
