/*
 * Checks the library tab and the favourite and playlist flows against the test server, acting
 * partly through the UI and partly as user 1 from outside the app. send makes raw HTTP requests
 * with a user header and parses the JSON reply. songsIn and waitForServer build on send to poll
 * server state. row, tapRow, openFromLibrary and sectionShows find and tap list rows by text and
 * library headers by tag. Tests seed server data, then store the user and start MainActivity, so
 * the app loads that data on launch. Local state is asserted at once, while server state is polled
 * until it matches.
 */
package com.quadator.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.fragments.AddToPlaylistFragment;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.AlbumsFragment;
import com.quadator.app.fragments.ArtistsFragment;
import com.quadator.app.fragments.MyDownloadedSongsFragment;
import com.quadator.app.fragments.MyFavoriteSongsFragment;
import com.quadator.app.fragments.MyLibraryFragment;
import com.quadator.app.fragments.PlayerQueueFragment;
import com.quadator.app.fragments.PlaylistsFragment;
import com.quadator.app.managers.jobs.AppJobCreator;
import com.quadator.app.managers.jobs.FavoritesSyncJob;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumFavorite;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongFavorite;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/** My Library, likes and follows, and the user's own playlists. */
public class LibraryTest extends AppTest {

    /** A request of user 1 from outside the app (another of their devices); the reply. */
    private JSONObject send(String method, String path) throws Exception {
        // No body is written, so POST requests carry their data in the path or query string.
        // HttpURLConnection's getInputStream throws IOException on an error status, so a refused
        // setup request fails the test here.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.root() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("user", "1");
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The ids of the songs in user 1's playlist of that name, in order of id. */
    private String songsIn(String name) throws Exception {
        // Every playlist of user 1 with a matching name contributes its songs, so playlists
        // sharing a name are merged.
        JSONArray own = send("GET", "user/1/playlists/").getJSONArray("data");
        // The TreeSet sorts ids as strings and drops duplicates, so server order does not matter.
        // String order puts "10" before "5".
        TreeSet<String> ids = new TreeSet<>();
        for (int i = 0; i < own.length(); i++) {
            if (!own.getJSONObject(i).getString("name").equals(name)) continue;
            JSONArray songs = send("GET", "playlist/" + own.getJSONObject(i).getString("id") + "/songs/").getJSONArray("data");
            for (int j = 0; j < songs.length(); j++) ids.add(songs.getJSONObject(j).getString("id"));
        }
        // The ids are joined with commas and no spaces, so songs 7 and 5 give "5,7".
        return String.join(",", ids);
    }

    /**
     * Checked exceptions from the server calls are rethrown as AssertionError with the cause
     * attached, so a failed request is reported as an assertion failure.
     */
    private static void waitForServer(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The list row under root that shows the text, or null. */
    private static View row(View root, String shown) {
        // Only a direct child of a RecyclerView counts as a row. It matches when text(root)
        // contains the string, so a header or title with the same text outside a list is ignored.
        if (root.getParent() instanceof RecyclerView && text(root).contains(shown)) return root;
        if (root instanceof ViewGroup) {
            // The search is depth-first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapRow(Fragment fragment, String shown) {
        waitFor(shown, () -> row(fragment.requireView(), shown) != null);
        // The row is searched again for the click, so the click goes to the view attached at that
        // moment, not one found during an earlier poll.
        row(fragment.requireView(), shown).performClick();
    }

    /** Taps a header entry of the library tab; the screen it opens. */
    private <T extends Fragment> T openFromLibrary(MainActivity main, String title, Class<T> type) {
        // The tab is tapped only when the library is not already shown.
        if (shown(main, MyLibraryFragment.class) == null) main.findViewById(R.id.tab_library).performClick();
        // Headers are found by a view tag equal to their title. The wait also covers the library
        // screen appearing after the tab tap.
        waitFor(title, () -> shown(main, MyLibraryFragment.class) != null
                && shown(main, MyLibraryFragment.class).requireView().findViewWithTag(title) != null);
        shown(main, MyLibraryFragment.class).requireView().findViewWithTag(title).performClick();
        return waitForScreen(main, type);
    }

    private void sectionShows(MainActivity main, String title, Class<? extends Fragment> type, String expected) {
        Fragment section = openFromLibrary(main, title, type);
        waitFor(expected + " in " + title, () -> text(section.requireView()).contains(expected));
        // Going back after each check returns to the library, so the next call finds its header
        // without tapping the tab.
        main.onBackPressed();
    }

    @Test
    public void libraryShowsTheUsersLists() throws Exception {
        // All data is created on the server before the user is stored and the app starts. The
        // balance of 100 is set just before song 8's download request.
        send("POST", "song/3/play/");
        send("POST", "song/5/favorite/");
        send("POST", "album/2/followers/");
        send("POST", "artist/4/followers/");
        send("POST", "playlist/?name=Road%20Songs");
        server.testOnlySetBalance("1", 100);
        send("POST", "song/8/download/");
        storeUser("1");
        MainActivity main = startMain(new Intent());
        main.findViewById(R.id.tab_library).performClick();
        waitForScreen(main, MyLibraryFragment.class);
        main.findViewById(R.id.tab_library).performClick();
        // The wait names recent plays; the only play set up is of song 3.
        waitFor("recent plays", () -> shown(main, MyLibraryFragment.class) != null
                && text(shown(main, MyLibraryFragment.class).requireView()).contains("Neon Avenue"));
        sectionShows(main, "Liked songs", MyFavoriteSongsFragment.class, "Riverbank");
        sectionShows(main, "My downloads", MyDownloadedSongsFragment.class, "Warm Rain");
        sectionShows(main, "Artists", ArtistsFragment.class, "Baraka Choir");
        sectionShows(main, "Albums", AlbumsFragment.class, "City Lights");
        sectionShows(main, "Playlists", PlaylistsFragment.class, "Road Songs");
    }

    @Test
    public void likesAndFollowsAreMirroredThenSent() throws Exception {
        storeUser("1");
        // The fan count is read before the follow, so the final check expects exactly one more.
        int fans = send("GET", "playlist/2/").getJSONObject("data").getInt("total_fans");
        // The data URI album/3 opens the app directly on that album.
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/3")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("the album's songs", () -> row(album.requireView(), "Riverbank") != null);

        // This menu item likes album 3 itself, which the server check below expects under albums.
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        row(album.requireView(), "Riverbank").findViewById(R.id.options_menu_icon).performClick();
        SongContextMenuDialog menu = waitForScreen(main, SongContextMenuDialog.class);
        // The selected song is kept from the menu for the local check later.
        Song song = menu.getSelectedItem();
        tapRow(menu, main.getString(R.string.context_add_favorite));
        Artist artist = new Artist();
        artist.setRemoteId("4");
        // The artist and the playlist are followed through the repository directly, with a null
        // callback.
        MusicRepository.getInstance().favoriteArtist(artist, null);
        Playlist playlist = new Playlist();
        playlist.setRemoteId("2");
        MusicRepository.getInstance().favoritePlaylist(playlist, null);

        MusicRepository library = MusicRepository.getInstance();
        // This runs with no wait, so all three favourites must be recorded locally before any
        // server answer.
        assertTrue(library.isSongFavorite(song) && library.isArtistFavorite(artist) && library.isPlaylistFavorite(playlist));
        waitForServer("the server", () -> {
            JSONObject info = send("GET", "user/1/favorites-info/").getJSONObject("data");
            // The JSON arrays are compared in string form, so order and quoting matter: songs
            // ["5"], albums ["3"], artists ["4"].
            return (info.get("songs") + " " + info.get("albums") + " " + info.get("artists")).equals("[\"5\"] [\"3\"] [\"4\"]")
                    && send("GET", "playlist/2/").getJSONObject("data").getInt("total_fans") == fans + 1;
        });
    }

    @Test
    public void refusedLikeIsRolledBack() {
        storeUser("1");
        Song gone = new Song();
        gone.setRemoteId("999");
        // A one-slot array lets the lambda record the callback's result; null means no answer has
        // come yet.
        Boolean[] status = new Boolean[1];
        MusicRepository.getInstance().favoriteSong(gone, (done, message) -> status[0] = done);
        // Song 999 counts as a favourite immediately, before the server answers.
        assertTrue(MusicRepository.getInstance().isSongFavorite(gone));
        waitFor("the server's answer", () -> status[0] != null);
        assertFalse(status[0]);
        // After the server refuses, the callback reports false and the local favourite is removed
        // again.
        assertFalse(MusicRepository.getInstance().isSongFavorite(gone));
    }

    @Test
    public void favouritesSyncReplacesTheLocalOnes() throws Exception {
        // Local favourites for song 9 and album 1 exist before the sync, but the server has only
        // song 5. The sync must therefore drop them, not merge.
        new SongFavorite("9").save();
        new AlbumFavorite("1").save();
        send("POST", "song/5/favorite/");
        storeUser("1");
        // runJobNow starts the sync without waiting for its schedule.
        AppJobCreator.getInstance().runJobNow(FavoritesSyncJob.class);
        Song liked = new Song(), stale = new Song();
        liked.setRemoteId("5");
        stale.setRemoteId("9");
        Album album = new Album();
        album.setRemoteId("1");
        MusicRepository library = MusicRepository.getInstance();
        waitFor("the server's favourites", () -> library.isSongFavorite(liked));
        // This is checked only after song 5 has appeared, so the sync has finished before the
        // stale entries are tested.
        assertFalse(library.isSongFavorite(stale) || library.isAlbumFavorite(album));
    }

    @Test
    public void songsAreAddedToOwnPlaylists() throws Exception {
        send("POST", "playlist/?name=Road%20Songs");
        send("POST", "song/5/favorite/");
        send("POST", "song/7/favorite/");
        storeUser("1");
        MainActivity main = startMain(new Intent());
        MyFavoriteSongsFragment liked = openFromLibrary(main, "Liked songs", MyFavoriteSongsFragment.class);
        waitFor("the liked songs", () -> row(liked.requireView(), "Riverbank") != null);

        // Save as playlist, into one the user has.
        shadowOf(main).clickMenuItem(R.id.save_as_playlist);
        AddToPlaylistFragment popup = waitForScreen(main, AddToPlaylistFragment.class);
        tapRow(popup, "Road Songs");
        // Saving the liked list adds both liked songs, 5 and 7, to Road Songs.
        waitForServer("the liked songs in Road Songs", () -> songsIn("Road Songs").equals("5,7"));
        popup.dismiss();

        // One song, into a new playlist.
        row(liked.requireView(), "Riverbank").findViewById(R.id.options_menu_icon).performClick();
        // The options icon of Riverbank opens its context menu; adding to a playlist from it opens
        // the playlist picker.
        tapRow(waitForScreen(main, SongContextMenuDialog.class), main.getString(R.string.context_add_playlist));
        AddToPlaylistFragment another = waitForScreen(main, AddToPlaylistFragment.class);
        click(another, R.id.btn_create_playlist);
        // The latest dialog is taken to be the name prompt that create playlist just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Night Drive");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The new playlist Night Drive holds only Riverbank, id 5.
        waitForServer("Riverbank in Night Drive", () -> songsIn("Night Drive").equals("5"));
        another.dismiss();

        // The queue, as the player's queue button opens it.
        shadowOf(main).clickMenuItem(R.id.play_all);
        // play_all has filled the queue with the liked songs. The queue screen is then shown
        // through MainActivity.showFragment.
        MainActivity.showFragment(PlayerQueueFragment.newInstance(), true);
        waitForScreen(main, PlayerQueueFragment.class);
        shadowOf(main).clickMenuItem(R.id.action_save_playlist);
        tapRow(waitForScreen(main, AddToPlaylistFragment.class), "Night Drive");
        // Night Drive already holds song 5. songsIn merges duplicate ids, so "5,7" holds whether
        // or not the server stores song 5 twice.
        waitForServer("the queue in Night Drive", () -> songsIn("Night Drive").equals("5,7"));
    }
}
