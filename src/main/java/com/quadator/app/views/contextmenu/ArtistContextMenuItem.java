/*
 * Artist-typed context menu entry that passes its id, text, icon and artist payload straight to
 * the generic base item.
 */
package com.quadator.app.views.contextmenu;

import android.graphics.drawable.Drawable;

import com.quadator.app.models.Artist;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;

public class ArtistContextMenuItem extends ContextMenuItem<Artist> {

    public ArtistContextMenuItem(String id, String text, Drawable icon, Artist artist) {
        super(id, text, icon, artist);
    }

    public ArtistContextMenuItem() {
    }
}
