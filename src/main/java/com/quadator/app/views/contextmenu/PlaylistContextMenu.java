/*
 * Builds the context menu entries for one playlist and runs the chosen action. setDismissListener
 * adds a delete entry only when the current user's remote id equals the playlist's owner id, then
 * adds share and report, and calls the listener. handleMenuItemSelected resolves a selected entry
 * to its PlaylistMenuItem by identifier. Delete first asks for confirmation in a MaterialDialog,
 * and only its positive button removes the playlist through the repository and posts a
 * ContentEvent on the event bus.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.ContentReportFragment;
import com.quadator.app.managers.events.ContentEvent;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.shares.PlaylistSharer;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.ValueHolder;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuProvider;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;

import com.mikepenz.iconics.IconicsDrawable;

public class PlaylistContextMenu extends ContextMenuProvider {

    /**
     * Playlist carried by every created entry and returned by getPayload.
     */
    Playlist playlist;


    /**
     * PlaylistContextMenu
     *
     * @param context
     */
    public PlaylistContextMenu(Context context, Playlist playlist) {
        super(context);
        this.playlist = playlist;
    }

    @Override
    public Playlist getPayload() {
        return playlist;
    }

    /**
     * Playlist items MENU
     */
    public enum PlaylistMenuItem {

        // Delete the playlist
        DELETE("2",R.string.context_delete,R.string.context_delete_icon),

        SHARE("7",R.string.context_share,R.string.context_share_icon),

        REPORT("8",R.string.context_report,R.string.context_report_icon);


        /**
         * Needs to be unique across the constants, since find returns the first constant with an
         * equal identifier.
         */
        public final String identifier;
        public final int resMessage;
        public final int resIcon;

        /**
         * @param identifier menu identifier
         * @param resMessage menu message
         * @param resIcon menu icon
         */
        PlaylistMenuItem(String identifier, int resMessage, int resIcon) {
            this.identifier = identifier;
            this.resMessage = resMessage;
            this.resIcon = resIcon;
        }

        /**
         * Find your item by identifier
         * @param identifier enum identifier
         * @return enum element
         */
        public static PlaylistMenuItem find(String identifier) {
            // Checks constants in declaration order; a null or unmatched identifier gives null.
            for(PlaylistMenuItem item: values()) {
                if(item.identifier.equals(identifier)) {
                    return item;
                }
            }
            return null;
        }
    }

    @Override
    public void setDismissListener(ContextMenuToggleListener listener) {

        // Read on each call, so ownership reflects the current user when the entries are built.
        final String userId = UserRepository.getInstance().getCurrentUser().getRemoteId();

        // The user is the playlist owner? Show the delete element
        if(userId != null && userId.equals(playlist.getOwnerId())) {
            // A null user id never matches, so in that case, as for any non-owner, only share and
            // report appear.
            items.add(createMenuItem(PlaylistMenuItem.DELETE));
        }


        items.add(createMenuItem(PlaylistMenuItem.SHARE));
        items.add(createMenuItem(PlaylistMenuItem.REPORT));
        // Called with true after the entries are in place.
        listener.onToggle(true);
    }

    private PlaylistContextMenuItem createMenuItem(PlaylistMenuItem item){
        if(item == null) return null;
        // Combines the constant's identifier and message string with an IconicsDrawable, named by
        // the icon string resource and tinted with iconContext, and this menu's playlist.
        return new PlaylistContextMenuItem(
                item.identifier,
                getString(item.resMessage),
                new IconicsDrawable(context,getString(item.resIcon)).colorRes(R.color.iconContext),
                playlist);
    }

    /**
     * Show the playlist delete confirmation
     * @param context
     */
    private static void showDeleteConfirmation(Context context,Playlist playlist) {
        // The negative button has no callback attached, so cancelling changes nothing.
        new MaterialDialog.Builder(context)
                .positiveText(R.string.yes)
                .content(R.string.message_playlist_confirm_delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Closes the dialog first, then deletes, then posts a ContentEvent
                        // carrying the playlist for subscribers of that event.
                        dialog.dismiss();
                        MusicRepository.getInstance().deletePlaylist(playlist,null);
                        EventBus.post(new ContentEvent(playlist));
                    }
                })
                .show();
    }


    public static void handleMenuItemSelected(AppCompatActivity activity,
                                              ContextMenuItem<Playlist> menuItem) {
        if(activity == null || menuItem == null) return;

        // The value from getTitle must equal an enum identifier; otherwise nothing is done.
        final PlaylistMenuItem item = PlaylistMenuItem.find(menuItem.getTitle());
        if(item == null) return;

        // Acts on the playlist the selected entry carries, and stops if there is none.
        final Playlist playlist = menuItem.getValue();
        if(playlist == null) return;

        switch (item) {

            case DELETE:
                // Deletion never happens here directly; it waits for the dialog's positive button.
                showDeleteConfirmation(activity,playlist);
                break;

            case SHARE:
                new PlaylistSharer(activity, playlist).share();
                break;

            case REPORT:
                // Opens the report screen with the playlist wrapped in a ValueHolder, using the
                // activity's support fragment manager.
                ContentReportFragment.newInstance(
                        activity.getSupportFragmentManager(),
                        new ValueHolder(playlist)
                );
                break;
        }


    }

}
