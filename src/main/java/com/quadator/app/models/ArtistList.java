/*
 * Artist list kinds, each pairing an identifier string with a title string resource.
 */
package com.quadator.app.models;

import com.quadator.app.R;

public enum ArtistList {

    NEW("artist_new", R.string.new_artists),
    FEATURED("artist_featured", R.string.featured_artists),
    POPULAR("artist_popular", R.string.popular_artists),
    RECOMMENDATIONS("artist_recommendations", R.string.recommended_artists);

    public final int titleRes;
    public final String identifier;

    ArtistList(String identifier, int titleRes) {
        this.identifier = identifier;
        this.titleRes = titleRes;
    }

    /**
     * Tries the name, the identifier, then whether the identifier without "artist_" contains the
     * input, ignoring case and in declaration order. "feat" gives FEATURED, an empty string gives
     * NEW, null throws NullPointerException, and no match gives null.
     */
    public static ArtistList find(String identifier) {
        for (ArtistList type : values()){
            if ((type.name().equalsIgnoreCase(identifier)) || (type.identifier.equalsIgnoreCase(identifier))
                    || (type.identifier.toLowerCase().replace("artist_","").contains(identifier.toLowerCase()))){
                return type;
            }
        }
        return null;
    }
}
