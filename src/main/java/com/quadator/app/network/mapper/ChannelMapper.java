/*
 * Moshi adapter that turns a decoded ContentDto into a Playlist model by copying its fields one to
 * one; the DTO's total_fans value is not carried over.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.Playlist;
import com.squareup.moshi.FromJson;

public class ChannelMapper {


	@FromJson
	Playlist toChannel(ContentDto dto) {
		Playlist playlist = new Playlist();
		playlist.setRemoteId(dto.remoteId);
		playlist.setName(dto.name);
		playlist.setPicture(dto.picture);
		playlist.setLevel(dto.level);
		playlist.setType(dto.type);
		playlist.setTotalSongs(dto.totalSongs);
		playlist.setOwnerId(dto.ownerId);
		playlist.setOwnerName(dto.ownerName);
		playlist.setOwnerPicture(dto.ownerPicture);
		return playlist;
	}

}
