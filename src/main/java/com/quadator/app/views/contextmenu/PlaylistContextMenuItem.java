/*
 * Playlist-typed context menu entry that passes its id, text, icon and playlist payload straight
 * to the generic base item.
 */
package com.quadator.app.views.contextmenu;

import android.graphics.drawable.Drawable;

import com.quadator.app.models.Playlist;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;

public class PlaylistContextMenuItem extends ContextMenuItem<Playlist> {

    public PlaylistContextMenuItem(String id, String text, Drawable icon, Playlist playlist) {
        super(id, text, icon, playlist);
    }

    public PlaylistContextMenuItem() {
    }
}
