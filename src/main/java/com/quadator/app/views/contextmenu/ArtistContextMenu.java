/*
 * Builds the context menu entries for one artist and carries out the action a chosen entry stands
 * for. Each ArtistMenuItem constant pairs a string identifier with text and icon resources.
 * setDismissListener turns these constants into entries holding the artist, choosing follow or
 * unfollow from the repository's favorite state, and then calls the listener. The static
 * handleMenuItemSelected resolves a selected entry to its constant by identifier and follows or
 * unfollows the artist, opens its page, shares it or reports it.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.ContentReportFragment;
import com.quadator.app.managers.shares.ArtistSharer;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ValueHolder;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuProvider;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;
import com.quadator.app.views.widgets.ToastBuilder;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Artist context menu provider
 */
public class ArtistContextMenu extends ContextMenuProvider {

    /**
     * Artist that every created entry carries and that getPayload returns.
     */
    Artist artist;

    public ArtistContextMenu(Context context, Artist artist) {
        super(context);
        this.artist = artist;
    }

    /**
     * @return artist action object
     */
    @Override
    public Artist getPayload() {
        return artist;
    }

    /**
     * Artist items MENU
     */
    public enum ArtistMenuItem {

        // Follow the artist
        FOLLOW("2",R.string.context_follow,R.string.context_add_favorite_icon),

        // Unfollow the artist
        UNFOLLOW("3",R.string.context_unfollow,R.string.context_remove_favorite_icon),

        ARTIST("5",R.string.context_artist_page,R.string.context_artist_page_icon),

        SHARE("7",R.string.context_share,R.string.context_share_icon),

        REPORT("8",R.string.context_report,R.string.context_report_icon);


        /**
         * Has to be unique among these constants, because find stops at the first match.
         */
        public final String identifier;
        public final int resMessage;
        public final int resIcon;

        /**
         * @param identifier menu identifier
         * @param resMessage menu message
         * @param resIcon menu icon
         */
        ArtistMenuItem(String identifier, int resMessage, int resIcon) {
            this.identifier = identifier;
            this.resMessage = resMessage;
            this.resIcon = resIcon;
        }

        /**
         * Find your item by identifier
         * @param identifier enum identifier
         * @return enum element
         */
        public static ArtistMenuItem find(String identifier) {
            // Walks the constants in declaration order; a null or unmatched identifier returns
            // null.
            for(ArtistMenuItem item: values()) {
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
        if(MusicRepository.getInstance().isArtistFavorite(artist)) {

            // Following is stored as an artist favorite, so a favorited artist gets only the
            // unfollow entry, read at the moment the entries are built.
            items.add(createMenuItem(ArtistMenuItem.UNFOLLOW));

        } else {

            items.add(createMenuItem(ArtistMenuItem.FOLLOW));

        }

        // The remaining entries are appended after the follow entry in this order.
        items.add(createMenuItem(ArtistMenuItem.ARTIST));
        items.add(createMenuItem(ArtistMenuItem.SHARE));
        items.add(createMenuItem(ArtistMenuItem.REPORT));

        // Called with true once every entry has been added.
        listener.onToggle(true);
    }

    private ArtistContextMenuItem createMenuItem(ArtistMenuItem item){
        if(item == null) return null;
        // Pairs the constant's identifier and message string with an IconicsDrawable, named by the
        // icon string resource and tinted with iconContext, and this menu's artist.
        return new ArtistContextMenuItem(
                item.identifier,
                getString(item.resMessage),
                new IconicsDrawable(context,getString(item.resIcon)).colorRes(R.color.iconContext),
                artist
        );
    }

    /**
     * Handles a selected menu item
     * @param activity current activity
     * @param menuItem selected item
     */
    public static void handleMenuItemSelected(AppCompatActivity activity,
                                              ContextMenuItem<Artist> menuItem) {

        if(activity == null || menuItem == null) return;

        // The selected entry's getTitle value must equal one of the enum identifiers, or handling
        // stops here.
        final ArtistMenuItem item = ArtistMenuItem.find(menuItem.getTitle());
        if(item == null) return;

        // Works on the artist carried by the entry; without one, nothing is done.
        final Artist artist = menuItem.getValue();
        if(artist == null) return;

        switch (item) {

            case FOLLOW:
                MusicRepository.getInstance().favoriteArtist(artist,null);
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.message_artist_follow_success)
                        .show();
                break;

            case UNFOLLOW:
                MusicRepository.getInstance().unfavoriteArtist(artist,null);
                ToastBuilder.create(activity)
                        .setMessageResId(R.string.message_artist_unfollow_success)
                        .show();
                break;

            case ARTIST:
                // Opens the artist page by the artist's remote id.
                MainActivity.showFragment(ArtistFragment.newInstanceById(artist.getRemoteId()),true);
                break;

            case SHARE:
                new ArtistSharer(activity, artist).share();
                break;

            case REPORT:
                // Shows the report screen for the artist, wrapped in a ValueHolder, through the
                // activity's support fragment manager.
                ContentReportFragment.newInstance(
                        activity.getSupportFragmentManager(),
                        new ValueHolder(artist)
                );
                break;
        }
    }
}
