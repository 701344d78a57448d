/*
 * Serializable wrapper that passes a song list around as one object. It keeps the given list
 * reference rather than a copy.
 */
package com.quadator.app.models;

import java.io.Serializable;
import java.util.List;

public class SongList2 implements Serializable {
    private List<Song> songs;

    public SongList2(List<Song> songs) {
        this.songs = songs;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
