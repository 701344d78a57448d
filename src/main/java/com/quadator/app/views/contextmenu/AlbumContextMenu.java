/*
 * Builds the context menu entries for one album and runs the action a chosen entry stands for.
 * Each AlbumMenuItem constant pairs a string identifier with text and icon resources.
 * setDismissListener turns these constants into entries that carry the album, choosing add or
 * remove favorite from the repository's current state, and then calls the listener. The static
 * handleMenuItemSelected maps a selected entry back to its constant by identifier and performs the
 * favorite change, artist navigation, sharing or report for the album that entry carries.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.ContentReportFragment;
import com.quadator.app.managers.shares.AlbumSharer;
import com.quadator.app.models.Album;
import com.quadator.app.models.ValueHolder;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuProvider;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;
import com.quadator.app.views.widgets.ToastBuilder;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Album context menu provider
 */
public class AlbumContextMenu extends ContextMenuProvider {

    /**
     * Album that every created entry carries and that getPayload returns.
     */
    Album album;

    public AlbumContextMenu(Context context, Album album) {
        super(context);
        this.album = album;
    }

    /**
     * @return album action object
     */
    @Override
    public Album getPayload() {
        return album;
    }

    /**
     * Album items MENU
     */
    public enum AlbumMenuItem {

        // Add item to favorite
        ADD_FAVORITE("2",R.string.context_add_favorite,R.string.context_add_favorite_icon),

        // Remove an item from favorite
        REMOVE_FAVORITE("3",R.string.context_remove_favorite,R.string.context_remove_favorite_icon),

        ARTIST("5",R.string.context_artist_page,R.string.context_artist_page_icon),

        SHARE("8",R.string.context_share,R.string.context_share_icon),

        REPORT("9",R.string.context_report,R.string.context_report_icon);


        /**
         * Must be unique among the constants, since find returns the first constant whose
         * identifier matches.
         */
        public final String identifier;
        public final int resMessage;
        public final int resIcon;

        /**
         * @param identifier menu identifier
         * @param resMessage menu message
         * @param resIcon menu icon
         */
        AlbumMenuItem(String identifier, int resMessage, int resIcon) {
            this.identifier = identifier;
            this.resMessage = resMessage;
            this.resIcon = resIcon;
        }

        /**
         * Find your item by identifier
         * @param identifier enum identifier
         * @return enum element
         */
        public static AlbumMenuItem find(String identifier) {
            // Scans in declaration order; a null or unknown identifier matches nothing and yields
            // null.
            for(AlbumMenuItem item: values()) {
                if(item.identifier.equals(identifier)) {
                    return item;
                }
            }
            return null;
        }
    }

    @Override
    public void setDismissListener(ContextMenuToggleListener listener) {

        // Check if is a favorite item or not
        if(MusicRepository.getInstance().isAlbumFavorite(album)) {

            // The favorite state is read when the entries are built, so an album already favorited
            // gets only the remove entry.
            items.add(createMenuItem(AlbumMenuItem.REMOVE_FAVORITE));

        } else {

            items.add(createMenuItem(AlbumMenuItem.ADD_FAVORITE));

        }

        // The remaining entries follow the favorite one in this fixed order.
        items.add(createMenuItem(AlbumMenuItem.ARTIST));
        items.add(createMenuItem(AlbumMenuItem.SHARE));
        items.add(createMenuItem(AlbumMenuItem.REPORT));

        // Called with true only after all entries are added.
        listener.onToggle(true);
    }

    private AlbumContextMenuItem createMenuItem(AlbumMenuItem item){
        if(item == null) return null;
        // Combines the constant's identifier, its message string, and an IconicsDrawable named by
        // the icon string resource and tinted with the iconContext colour, plus this menu's album.
        return new AlbumContextMenuItem(
                item.identifier,
                getString(item.resMessage),
                new IconicsDrawable(context,getString(item.resIcon)).colorRes(R.color.iconContext),
                album
        );
    }

    /**
     * Handles a selected menu item
     * @param activity current activity
     * @param menuItem selected item
     */
    public static void handleMenuItemSelected(AppCompatActivity activity,
                                              ContextMenuItem<Album> menuItem) {

        if(activity == null || menuItem == null) return;

        // The value from getTitle is matched against the enum identifiers; a value that matches
        // none ends handling here.
        final AlbumMenuItem item = AlbumMenuItem.find(menuItem.getTitle());
        if(item == null) return;

        // Acts on the album the selected entry carries; if the entry has none, nothing happens.
        final Album album = menuItem.getValue();
        if(album == null) return;

        switch (item) {

            case ADD_FAVORITE:
                MusicRepository.getInstance().favoriteAlbum(album,null);
                // The toast is shown right after the repository call returns.
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.message_album_favorite_success)
                        .show();
                break;

            case REMOVE_FAVORITE:
                MusicRepository.getInstance().unfavoriteAlbum(album,null);
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.message_album_un_favorite_success)
                        .show();
                break;

            case ARTIST:
                // Opens the artist page using the album's artist id, not the album's own id.
                MainActivity.showFragment(ArtistFragment.newInstanceById(album.getArtistId()),true);
                break;

            case SHARE:
                new AlbumSharer(activity,album).share();
                break;

            case REPORT:
                // Opens the report screen with the album wrapped in a ValueHolder, using the
                // activity's support fragment manager.
                ContentReportFragment.newInstance(
                        activity.getSupportFragmentManager(),
                        new ValueHolder(album)
                );
                break;
        }
    }
}
