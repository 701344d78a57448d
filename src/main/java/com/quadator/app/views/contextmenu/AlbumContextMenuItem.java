/*
 * Album-typed context menu entry that passes its id, text, icon and album payload straight to the
 * generic base item.
 */
package com.quadator.app.views.contextmenu;

import android.graphics.drawable.Drawable;

import com.quadator.app.models.Album;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;

public class AlbumContextMenuItem extends ContextMenuItem<Album> {

    public AlbumContextMenuItem(String id, String text, Drawable icon, Album album) {
        super(id, text, icon, album);
    }

    public AlbumContextMenuItem() {
    }
}
