/*
 * Builds the song context menu and carries out the chosen action. setDismissListener fills the
 * inherited items list with SongMenuEntry objects and then calls the listener, so a dialog can
 * collect them. Later, handleItemClick maps a clicked entry back to a SongMenuItem through its
 * identifier string. It then runs the matching playback, repository, navigation or fragment call
 * on the entry's song. Optional extras can carry a playlist, which adds a remove-from-playlist
 * entry.
 */
package com.quadator.app.views.contextmenu;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.fragments.AddToPlaylistFragment;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.ContentReportFragment;
import com.quadator.app.fragments.SongDownloadFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.SongEvent;
import com.quadator.app.managers.shares.SongSharer;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.ValueHolder;
import com.quadator.app.views.contextmenu.lib.ContextMenuExtras;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuProvider;
import com.quadator.app.views.contextmenu.lib.ContextMenuToggleListener;
import com.quadator.app.views.widgets.ToastBuilder;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class SongContextMenu extends ContextMenuProvider {

    /**
     * Each constant pairs the identifier stored on an entry with two string resources: the label,
     * and the icon name that IconicsDrawable resolves.
     */
    public enum SongMenuItem {

        PLAY("1", R.string.context_play, R.string.context_play_icon),
        PLAY_NEXT("1_1", R.string.context_play_next, R.string.context_play_next_icon),

        ADD_FAVORITE("2", R.string.context_add_favorite, R.string.context_add_favorite_icon),
        REMOVE_FAVORITE("3", R.string.context_remove_favorite, R.string.context_remove_favorite_icon),

        ADD_PLAYLIST("41", R.string.context_add_playlist, R.string.context_add_playlist_icon),
        REMOVE_PLAYLIST("42", R.string.context_remove_playlist, R.string.context_remove_playlist_icon),

        ARTIST("5", R.string.context_artist_page, R.string.context_artist_page_icon),
        ALBUM("6", R.string.context_album_page, R.string.context_album_page_icon),

        SHARE("7", R.string.context_share, R.string.context_share_icon),
        DOWNLOAD("8", R.string.context_download, R.string.context_download_icon),
        REPORT("9", R.string.context_report, R.string.context_report_icon);

        public final String identifier;
        public final int resMessage;
        public final int resIcon;

        SongMenuItem(String identifier, int resMessage, int resIcon) {
            this.identifier = identifier;
            this.resMessage = resMessage;
            this.resIcon = resIcon;
        }

        /**
         * @param identifier - possible value: {@link ContextMenuItem#getTitle()}
         */
        public static SongMenuItem find(String identifier) {
            // Scans values() in order and returns the first constant whose identifier equals the
            // argument. It returns null when nothing matches, which includes a null argument.
            for (SongMenuItem item : values()) {
                if (item.identifier.equals(identifier)) {
                    return item;
                }
            }
            return null;
        }
    }


    /**
     * Song carried as the value of every entry this menu builds, and returned by getPayload.
     */
    Song song;
    /**
     * May be null when built through the two-argument constructor. In that case no
     * remove-from-playlist entry is offered and the entries carry no extras.
     */
    ContextMenuExtras extras;

    public SongContextMenu(Context context, Song song) {
        this(context, song, null);
    }

    public SongContextMenu(Context context, Song song, ContextMenuExtras extras) {
        super(context);
        this.song = song;
        this.extras = extras;
    }

    @Override
    public Song getPayload() {
        return song;
    }

    @Override
    public void setDismissListener(ContextMenuToggleListener dismissListener) {

        // Appends entries and then calls onToggle(true) before returning, so the listener sees the
        // full list. Nothing here clears items, so each call adds another set. A non-favourite
        // song with no playlist extra gives eight entries: Play, Download, Add to playlist, Share,
        // Artist, Album, Add favourite, Report. A favourite song inside a playlist gives nine.
        items.add(createItem(SongMenuItem.PLAY));
        items.add(createItem(SongMenuItem.DOWNLOAD));
        items.add(createItem(SongMenuItem.ADD_PLAYLIST));
        items.add(createItem(SongMenuItem.SHARE));
        items.add(createItem(SongMenuItem.ARTIST));
        items.add(createItem(SongMenuItem.ALBUM));

        // Exactly one favourite entry is added, chosen from the repository's state at build time.
        if(MusicRepository.getInstance().isSongFavorite(song)){
            items.add(createItem(SongMenuItem.REMOVE_FAVORITE));
        } else {
            items.add(createItem(SongMenuItem.ADD_FAVORITE));
        }

        // Only a non-null value under this key is checked here, not its type. handleItemClick
        // reads the same key.
        if (extras != null && extras.getExtra("playlist", null) != null) {
            items.add(createItem(SongMenuItem.REMOVE_PLAYLIST));
        }

        items.add(createItem(SongMenuItem.REPORT));

        dismissListener.onToggle(true);
    }

    private SongMenuEntry createItem(SongMenuItem songMenuItem) {
        return createItem(context, song, songMenuItem, extras);
    }

    public static SongMenuEntry createItem(@NonNull Context context, Song song, SongMenuItem item) {
        return createItem(context, song, item, null);
    }

    /**
     * Returns null for a null item. The identifier becomes the entry's first argument, the string
     * that handleItemClick later matches. The icon is tinted with the iconContext colour.
     */
    public static SongMenuEntry createItem(@NonNull Context context, Song song, SongMenuItem item, ContextMenuExtras extras) {
        if (item == null) {
            return null;
        }
        return new SongMenuEntry(
                item.identifier,
                context.getString(item.resMessage),
                new IconicsDrawable(context, context.getString(item.resIcon)).colorRes(R.color.iconContext),
                song,
                extras
        );
    }

    /**
     * @param contextMenuItem - contains selected context menu item, along with payload (song)
     */
    public static void handleItemClick(final AppCompatActivity activity, ContextMenuItem<Song> contextMenuItem) {
        // Returns silently when the activity or item is null, when the title matches no constant,
        // or when the entry has no song.
        if (activity == null || contextMenuItem == null) {
            return;
        }
        SongMenuItem item = SongMenuItem.find(contextMenuItem.getTitle());
        if (item == null) {
            return;
        }
        Song song = contextMenuItem.getValue();
        if(song == null){
            return;
        }
        switch (item) {
            case PLAY:
                QuadaTorApplication.getPlaylistManager().playSong(song);
                break;
            case ADD_FAVORITE:
                MusicRepository.getInstance().favoriteSong(song, null);
                // The toast is shown right after the call; with a null callback, nothing here
                // learns whether the change succeeded.
                ToastBuilder.create(activity).setMessageResId(R.string.message_song_favorite_success).show();
                break;
            case REMOVE_FAVORITE:
                MusicRepository.getInstance().unfavoriteSong(song,(StatusCallback) null);
                ToastBuilder.create(activity).setMessageResId(R.string.message_song_un_favorite_success).show();
                break;
            case ADD_PLAYLIST:
                AddToPlaylistFragment.show(activity.getSupportFragmentManager(), song);
                break;
            case REMOVE_PLAYLIST:
                // The extras come from createItem; without them or the playlist key, the click
                // does nothing. The cast throws ClassCastException for any other value type.
                ContextMenuExtras extras = contextMenuItem.getExtras();
                if (extras == null) {
                    return;
                }
                Object playlistObj = extras.getExtra("playlist", null);
                if (playlistObj == null) {
                    return;
                }
                Playlist playlist = (Playlist) playlistObj;

                // The repository takes a list of remote ids, so the single song is wrapped in a
                // list; a SongEvent is posted afterwards.
                List<String> songsToUnlink = new ArrayList<>();
                songsToUnlink.add(song.getRemoteId());

                PlaylistRepository.getInstance().removeSongsFromPlaylist(playlist, songsToUnlink, null);
                EventBus.post(new SongEvent(song));
                break;
            case ARTIST:
                MainActivity.showFragment(ArtistFragment.newInstanceById(song.getArtistId()), true);
                break;
            case ALBUM:
                MainActivity.showFragment(AlbumFragment.newInstanceByName(song.getAlbumId()), true);
                break;
            case SHARE:
                SongSharer sharer = new SongSharer(activity, song);
                sharer.share();
                break;
            case DOWNLOAD:
                SongDownloadFragment.newInstance(activity.getSupportFragmentManager(), song);
                break;
            case REPORT:
                ContentReportFragment.newInstance(activity.getSupportFragmentManager(), new ValueHolder(song));
                break;
            default:
                break;
        }
    }
}
