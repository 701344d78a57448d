/*
 * Builds and shows the playlist context menu. A new dialog gets the playlist as its selected item
 * and the playlist name as its title, with no subtitle, plus the fragment manager and click
 * listener. The call returns whatever showMenu reports.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quadator.app.models.Playlist;
import com.quadator.app.views.contextmenu.lib.ContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;

public class PlaylistContextMenuDialog extends ContextMenuDialog<Playlist> {

    public static PlaylistContextMenuDialog newInstance() {
        return new PlaylistContextMenuDialog();
    }

    public static boolean show(Context context, FragmentManager fragmentManager, Playlist playlist, final ContextMenuItemListener<Playlist> listener) {
        final PlaylistContextMenuDialog dialog = PlaylistContextMenuDialog.newInstance();
        dialog.setSelectedItem(playlist);
        dialog.setTitle(playlist.getName());
        dialog.setFragmentManager(fragmentManager);
        dialog.setListener(listener);
        final PlaylistContextMenu menu = new PlaylistContextMenu(context, playlist);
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
