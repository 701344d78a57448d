/*
 * Song-typed context menu entry that also holds optional extras. The five-argument constructor
 * stores them through setExtras, and the four-argument constructor passes null.
 */
package com.quadator.app.views.contextmenu;

import android.graphics.drawable.Drawable;

import com.quadator.app.models.Song;
import com.quadator.app.views.contextmenu.lib.ContextMenuExtras;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;

public class SongMenuEntry extends ContextMenuItem<Song> {

    public SongMenuEntry(String identifier, String text, Drawable icon, Song song) {
        this(identifier, text, icon, song, null);
    }

    public SongMenuEntry(String identifier, String text, Drawable icon, Song song, ContextMenuExtras extras) {
        super(identifier, text, icon, song);
        setExtras(extras);
    }

    public SongMenuEntry() {
    }
}
