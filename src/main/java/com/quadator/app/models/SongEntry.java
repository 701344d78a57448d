/*
 * Serializable pairing of a song with a source string, both fixed at construction and exposed only
 * through getters.
 */
package com.quadator.app.models;

import java.io.Serializable;

public class SongEntry implements Serializable {
    Song song;
    String source;

    public SongEntry(Song song, String source) {
        this.song = song;
        this.source = source;
    }

    public Song getSong() {
        return song;
    }

    public String getSource() {
        return source;
    }
}
