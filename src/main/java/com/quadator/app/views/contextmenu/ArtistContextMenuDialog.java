/*
 * Builds and shows the artist context menu. A new dialog gets the artist as its selected item, the
 * stage name and band name as title and subtitle, and the fragment manager and click listener. The
 * call returns whatever showMenu reports.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quadator.app.models.Artist;
import com.quadator.app.views.contextmenu.lib.ContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;

public class ArtistContextMenuDialog extends ContextMenuDialog<Artist> {

    public static ArtistContextMenuDialog newInstance() {
        return new ArtistContextMenuDialog();
    }

    public static boolean show(Context context, FragmentManager fragmentManager, Artist artist, final ContextMenuItemListener<Artist> listener) {
        final ArtistContextMenuDialog dialog = ArtistContextMenuDialog.newInstance();
        dialog.setSelectedItem(artist);
        dialog.setTitle(artist.getStageName());
        dialog.setSubTitle(artist.getBandName());
        dialog.setFragmentManager(fragmentManager);
        dialog.setListener(listener);
        final ArtistContextMenu menu = new ArtistContextMenu(context, artist);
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
