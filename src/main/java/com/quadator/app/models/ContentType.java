package com.quadator.app.models;

public enum ContentType {
    SONG, ALBUM, ARTIST, PLAYLIST, EVENT, MOOD, USER, PACKAGE, CATEGORY, DISCOVER_TILES, DYNAMIC_LIST,
    AD_LEADERBOARD_BANNER;

    /**
     * Case-insensitive name match, so the server's "song" gives SONG. Null or unknown input returns
     * null.
     */
    public static ContentType find(String type) {
        for (ContentType contentType : values()) {
            if (contentType.name().equalsIgnoreCase(type)) {
                return contentType;
            }
        }
        return null;
    }
}
