/*
 * Builds and shows the album context menu. A new dialog gets the album as its selected item, the
 * album name and artist name as title and subtitle, and the fragment manager and click listener.
 * The call returns whatever showMenu reports.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quadator.app.models.Album;
import com.quadator.app.views.contextmenu.lib.ContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;

public class AlbumContextMenuDialog extends ContextMenuDialog<Album> {

    public static AlbumContextMenuDialog newInstance() {
        return new AlbumContextMenuDialog();
    }

    public static boolean show(Context context, FragmentManager fragmentManager, Album album, final ContextMenuItemListener<Album> listener) {
        final AlbumContextMenuDialog dialog = AlbumContextMenuDialog.newInstance();
        dialog.setSelectedItem(album);
        dialog.setTitle(album.getName());
        dialog.setSubTitle(album.getArtistName());
        dialog.setFragmentManager(fragmentManager);
        dialog.setListener(listener);
        final AlbumContextMenu menu = new AlbumContextMenu(context, album);
        // The menu hands its entries to the dialog through this callback. The isOpen flag is
        // ignored: the items are copied in whenever the callback fires.
        menu.setDismissListener(new ContextMenuToggleListener() {
            @Override
            public void onToggle(boolean isOpen) {
                dialog.setItems(menu.getItems());
            }
        });
        return dialog.showMenu();
    }
}
