/*
 * Holds one content item's JSON fields as Moshi reads them, each @Json name mapping a key onto a
 * public field that ChannelMapper copies.
 */
package com.quadator.app.network.mapper;

import com.squareup.moshi.Json;

public class ContentDto {

		@Json(name = "id")
		public String remoteId;

		@Json(name = "name")
		public String name;

		@Json(name = "picture")
		public String picture;

		@Json(name = "level")
		public String level;

		@Json(name = "type")
		public String type;

		/**
		 * A primitive long, so a missing total_songs key leaves 0 rather than null.
		 */
		@Json(name = "total_songs")
		public long totalSongs;

		@Json(name = "total_fans")
		public long totalFans;

		@Json(name = "owner_id")
		public String ownerId;

		@Json(name = "owner_name")
		public String ownerName;

		@Json(name = "owner_picture")
		public String ownerPicture;

}
