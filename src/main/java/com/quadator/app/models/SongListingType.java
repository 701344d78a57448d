/*
 * Serializable set of song listing kinds, with no extra data per constant.
 */
package com.quadator.app.models;

import java.io.Serializable;

public enum SongListingType implements Serializable {
    NEWER, POPULAR,USER, ARTIST, ALBUM, PLAYLIST, RECOMMENDATIONS
}
