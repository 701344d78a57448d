/*
 * Named song lists, each tied to a string identifier and a string resource for its title; find
 * resolves free text to one of them.
 */
package com.quadator.app.models;

import com.quadator.app.R;

public enum SongList {
    NEW_RELEASES("song_new_releases", R.string.new_songs),
    POPULAR("song_popular", R.string.popular_songs),
    RECOMMENDATIONS("song_recommendations", R.string.recommended_songs),
    TOP("song_top", R.string.top_songs);

    public final String identifier;
    public final int titleRes;

    SongList(String identifier, int titleRes) {
        this.identifier = identifier;
        this.titleRes = titleRes;
    }

    /**
     * The first match in declaration order wins, by name, identifier, or identifier without
     * "song_" containing s: "new" gives NEW_RELEASES, "" also gives NEW_RELEASES, no match gives
     * null.
     */
    public static SongList find(String s) {
        for (SongList list : values()) {
            if (list.name().equalsIgnoreCase(s)) {
                return list;
            } else if (list.identifier.equalsIgnoreCase(s)) {
                return list;
            } else if (list.identifier.toLowerCase().replace("song_", "").contains(s.toLowerCase())) {
                return list;
            }
        }
        return null;
    }
}
