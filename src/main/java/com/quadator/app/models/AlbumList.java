/*
 * Album list kinds, each pairing an identifier string with a title string resource.
 */
package com.quadator.app.models;

import com.quadator.app.R;

public enum AlbumList {

    NEW("album_new", R.string.new_albums),
    TOP("album_top", R.string.top_albums),
    POPULAR("album_popular", R.string.popular_albums),
    RECOMMENDATIONS("album_recommendations", R.string.recommended_albums);

    public final String identifier;
    public final int titleRes;

    AlbumList(String identifier, int titleRes) {
        this.identifier = identifier;
        this.titleRes = titleRes;
    }

    /**
     * Checks each constant in declaration order against its name, its identifier, then whether its
     * identifier without "album_" contains the input, all ignoring case. "pop" gives POPULAR and
     * an empty string gives NEW. A null input reaches toLowerCase and throws NullPointerException,
     * and no match gives null.
     */
    public static AlbumList find(String identifier) {
        for (AlbumList type : values()) {
            if ((type.name().equalsIgnoreCase(identifier)) || (type.identifier.equalsIgnoreCase(identifier))
                    || (type.identifier.toLowerCase().replace("album_", "")
                    .contains(identifier.toLowerCase()))) {
                return type;
            }
        }
        return null;
    }
}
