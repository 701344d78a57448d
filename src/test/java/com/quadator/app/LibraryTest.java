package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.AlbumsFragment;
import com.quadator.app.fragments.ArtistsFragment;
import com.quadator.app.fragments.MyDownloadedSongsFragment;
import com.quadator.app.fragments.MyFavoriteSongsFragment;
import com.quadator.app.fragments.MyLibraryFragment;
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

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class LibraryTest extends AppTest {

    /** A request of user 1 from outside the app (another device of theirs); the reply's body. */
    private String send(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.root() + "api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("user", "1");
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The list row under root that shows the text. */
    private static View row(View root, String shown) {
        if (root.getParent() instanceof RecyclerView && text(root).contains(shown)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void openFromHeader(MainActivity main, String title, Class<? extends Fragment> type, String expected) {
        if (shown(main, MyLibraryFragment.class) == null) main.findViewById(R.id.tab_library).performClick();
        waitFor(title, () -> shown(main, MyLibraryFragment.class) != null
                && shown(main, MyLibraryFragment.class).requireView().findViewWithTag(title) != null);
        shown(main, MyLibraryFragment.class).requireView().findViewWithTag(title).performClick();
        Fragment screen = waitForScreen(main, type);
        waitFor(expected + " in " + title, () -> text(screen.requireView()).contains(expected));
        main.onBackPressed();
    }

    @Test
    public void libraryShowsTheUsersLists() throws Exception {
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
        MyLibraryFragment library = waitForScreen(main, MyLibraryFragment.class);
        waitFor("recent plays", () -> text(library.requireView()).contains("Neon Avenue"));
        openFromHeader(main, "Liked songs", MyFavoriteSongsFragment.class, "Riverbank");
        openFromHeader(main, "Albums", AlbumsFragment.class, "City Lights");
        openFromHeader(main, "Artists", ArtistsFragment.class, "Baraka Choir");
        openFromHeader(main, "Playlists", PlaylistsFragment.class, "Road Songs");
        openFromHeader(main, "My downloads", MyDownloadedSongsFragment.class, "Warm Rain");
    }

    @Test
    public void likesAndFollowsAreMirroredThenSent() throws Exception {
        storeUser("1");
        int fans = new JSONObject(send("GET", "playlist/2/")).getJSONObject("data").getInt("total_fans");
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/3")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("the album's songs", () -> row(album.requireView(), "Riverbank") != null);

        shadowOf(main).clickMenuItem(R.id.action_favorite);
        row(album.requireView(), "Riverbank").findViewById(R.id.options_menu_icon).performClick();
        SongContextMenuDialog menu = waitForScreen(main, SongContextMenuDialog.class);
        Song song = menu.getSelectedItem();
        waitFor("the menu", () -> row(menu.requireView(), main.getString(R.string.context_add_favorite)) != null);
        row(menu.requireView(), main.getString(R.string.context_add_favorite)).performClick();
        Artist artist = new Artist();
        artist.setRemoteId("4");
        MusicRepository.getInstance().favoriteArtist(artist, null);
        Playlist playlist = new Playlist();
        playlist.setRemoteId("2");
        MusicRepository.getInstance().favoritePlaylist(playlist, null);

        MusicRepository library = MusicRepository.getInstance();
        assertTrue(library.isSongFavorite(song) && library.isArtistFavorite(artist) && library.isPlaylistFavorite(playlist));
        waitFor("the server", () -> {
            try {
                return send("GET", "user/1/favorites-info/").contains("\"albums\":[\"3\"]");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject info = new JSONObject(send("GET", "user/1/favorites-info/")).getJSONObject("data");
        assertEquals("[\"5\"]", info.getJSONArray("songs").toString());
        assertEquals("[\"4\"]", info.getJSONArray("artists").toString());
        assertEquals(fans + 1, new JSONObject(send("GET", "playlist/2/")).getJSONObject("data").getInt("total_fans"));
    }

    @Test
    public void refusedLikeIsRolledBack() {
        storeUser("1");
        Song gone = new Song();
        gone.setRemoteId("999");
        Boolean[] status = new Boolean[1];
        MusicRepository.getInstance().favoriteSong(gone, (done, message) -> status[0] = done);
        assertTrue(MusicRepository.getInstance().isSongFavorite(gone));
        waitFor("the server's answer", () -> status[0] != null);
        assertFalse(status[0]);
        assertFalse(MusicRepository.getInstance().isSongFavorite(gone));
    }

    @Test
    public void favouritesSyncReplacesTheLocalOnes() throws Exception {
        new SongFavorite("9").save();
        new AlbumFavorite("1").save();
        send("POST", "song/5/favorite/");
        storeUser("1");
        AppJobCreator.getInstance().runJobNow(FavoritesSyncJob.class);
        Song liked = new Song(), stale = new Song();
        liked.setRemoteId("5");
        stale.setRemoteId("9");
        Album album = new Album();
        album.setRemoteId("1");
        MusicRepository library = MusicRepository.getInstance();
        waitFor("the server's favourites", () -> library.isSongFavorite(liked));
        assertFalse(library.isSongFavorite(stale) || library.isAlbumFavorite(album));
    }
}
