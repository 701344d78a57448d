/*
 * Builds and shows the song context menu. A new dialog gets the song as its selected item, the
 * song name and artist name as title and subtitle, and the fragment manager and click listener.
 * SongContextMenu builds the entries, and the call returns whatever showMenu reports.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quadator.app.models.Song;
import com.quadator.app.views.contextmenu.lib.ContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuExtras;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;

public class SongContextMenuDialog extends ContextMenuDialog<Song> {

    public static SongContextMenuDialog newInstance() {
        return new SongContextMenuDialog();
    }

    public static boolean show(Context context, FragmentManager fragmentManager, Song song, final ContextMenuItemListener<Song> listener) {
        // Passes null extras, so the menu offers no remove-from-playlist entry.
        return show(context, fragmentManager, song, listener, null);
    }

    public static boolean show(Context context, FragmentManager fragmentManager, Song song, final ContextMenuItemListener<Song> listener, ContextMenuExtras extras) {
        final SongContextMenuDialog dialog = SongContextMenuDialog.newInstance();
        dialog.setSelectedItem(song);
        dialog.setTitle(song.getName());
        dialog.setSubTitle(song.getArtistName());
        dialog.setFragmentManager(fragmentManager);
        dialog.setListener(listener);
        final SongContextMenu menu = new SongContextMenu(context, song, extras);
        // SongContextMenu.setDismissListener builds the entries and fires this callback before it
        // returns. The dialog therefore holds its items before showMenu runs; the isOpen flag is
        // ignored.
        menu.setDismissListener(new ContextMenuToggleListener() {
            @Override
            public void onToggle(boolean isOpen) {
                dialog.setItems(menu.getItems());
            }
        });
        return dialog.showMenu();
    }
}
