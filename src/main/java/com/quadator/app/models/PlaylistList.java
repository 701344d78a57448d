/*
 * Playlist list kinds, each pairing an identifier string with a title string resource.
 */
package com.quadator.app.models;

import com.quadator.app.R;

public enum PlaylistList {

    MOODS("moods", R.string.moods),
    NEW("playlist_new", R.string.new_playlists),
    FEATURED("playlist_featured", R.string.featured_playlists),
    POPULAR("playlist_popular", R.string.popular_playlists),
    RECOMMENDATIONS("playlist_recommendations", R.string.recommended_playlists);

    public final int titleRes;
    public final String identifier;

    PlaylistList(String identifier, int titleRes) {
        this.identifier = identifier;
        this.titleRes = titleRes;
    }

    /**
     * Checks the name, the identifier, then whether the identifier without "playlist_" contains
     * the input, ignoring case and in declaration order. MOODS has no prefix, so any fragment of
     * "moods" such as "o" or an empty string gives MOODS first. "feat" gives FEATURED, null throws
     * NullPointerException, and no match gives null.
     */
    public static PlaylistList find(String identifier) {
        for (PlaylistList type : values()) {
            if ((type.name().equalsIgnoreCase(identifier)) || (type.identifier.equalsIgnoreCase(identifier))
                    || (type.identifier.toLowerCase().replace("playlist_", "")
                    .contains(identifier.toLowerCase()))) {
                return type;
            }
        }
        return null;
    }
}
