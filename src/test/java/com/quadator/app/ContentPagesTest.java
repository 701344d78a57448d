/*
 * Opens album, artist, playlist and event pages, mostly through a data Uri given to MainActivity
 * such as "album/1", and acts on them through taps, toolbar menu items and the context menus of
 * their rows. Results are checked in the page text, the player's queue, started intents, toasts,
 * and what the server returns from its API or has recorded. The view helpers work by visible text:
 * find searches visible text views, row climbs from a text to its list row, and entry and pick
 * open the context menu dialog and scroll it until the label shows. Each test signs in user "1"
 * before starting the activity, and server-side checks are polled with waitFor because the app's
 * requests finish asynchronously.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.fragments.AddToPlaylistFragment;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.ArtistAlbumsFragment;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.ArtistRelatedFragment;
import com.quadator.app.fragments.ArtistSongsFragment;
import com.quadator.app.fragments.ContentReportFragment;
import com.quadator.app.fragments.EventFragment;
import com.quadator.app.fragments.PlaylistFragment;
import com.quadator.app.fragments.SongDownloadFragment;
import com.quadator.app.fragments.UpcomingEventsFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.ads.AdManager;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistFavorite;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.RemoteConfigTask;
import com.quadator.app.views.contextmenu.lib.ContextMenuDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Album, artist, playlist and event pages, the context menus of their rows, share and report,
 * each reached as a user reaches it and checked against what the stand-in server received.
 */
public class ContentPagesTest extends AppTest {

    static String text(Fragment fragment) {
        // Flattens the whole screen into one string with " | " after each visible text, so
        // contains checks can look at every label at once.
        return text(fragment.requireView());
    }

    /** The visible view showing exactly this text. */
    static TextView find(View view, String text) {
        // Unlike withText in the base class, any view that is not VISIBLE hides itself and its
        // whole subtree, so texts on GONE or INVISIBLE views are never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(Fragment fragment, String text) {
        View view = find(fragment.requireView(), text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the row's options and picks the entry from the menu that opens. */
    void menu(MainActivity main, Fragment fragment, String rowText, int entry) {
        // Song rows open their menu from their own options icon, not from a long press.
        row(fragment, rowText).findViewById(R.id.options_menu_icon).performClick();
        pick(main, entry);
    }

    /** The entry of the open context menu, scrolled to as a user does; null if it has none. */
    View entry(MainActivity main, int entry) {
        String label = main.getString(entry);
        // Whatever opens the menu must be followed by this wait, because the dialog is a fragment
        // that appears only after the looper runs.
        ContextMenuDialog<?> dialog = waitForScreen(main, ContextMenuDialog.class);
        RecyclerView list = dialog.requireView().findViewById(R.id.context_menu_recycler_view);
        // The menu's rows are laid out later than the dialog itself.
        waitFor("the menu", () -> list.getChildCount() > 0);
        // Scrolls 100 px at a time until the label shows or the list can scroll no further, so
        // entries below the first screen are found.
        while (find(list, label) == null && list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
            // A condition that is always true makes waitFor run the main looper exactly once,
            // which lays out the rows the scroll brought in.
            waitFor("the scroll", () -> true);
        }
        // Null means the label is absent even after scrolling to the end, which tests use to show
        // that an entry is missing.
        return find(list, label) == null ? null : row(dialog, label);
    }

    void pick(MainActivity main, int entry) {
        View row = entry(main, entry);
        assertNotNull("no entry " + main.getString(entry), row);
        row.performClick();
    }

    static List<String> queue() {
        List<String> titles = new ArrayList<>();
        // Song names in the player's queue order, so tests can compare both content and order.
        for (PlaylistTrack track : QuadaTorApplication.getPlaylistManager().getItems()) titles.add(track.getSong().getName());
        return titles;
    }

    @Test
    public void albumPage() {
        storeUser("1");
        // The Uri is the page path alone, as MainActivity reads it from the intent's data.
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/1")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("songs and related albums", () -> text(album).contains("Dusty Highway") && text(album).contains("City Lights"));
        assertTrue(text(album).contains("By Amani Reed"));
        // Advances the main looper's clock by 100 ms so posted work due within it runs before the
        // toolbar title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Morning Roads", String.valueOf(((Toolbar) album.requireView().findViewById(R.id.toolbar)).getTitle()));

        click(album, R.id.btn_play_all);
        // Play all queues the album, starting with Sunrise Walk; the wait is on the second song,
        // so the queue must be filled before the first entry is checked.
        waitFor("the album in the queue", () -> queue().contains("Second Sunrise"));
        assertEquals("Sunrise Walk", queue().get(0));

        shadowOf(main).clickMenuItem(R.id.action_favorite);
        // The follow is checked against the server's list of the user's favorite albums, not the
        // app's own state.
        waitFor("the follow", () -> api("user/1/favorite-albums/").contains("Morning Roads"));

        find(album.requireView(), "View all").performClick();
        ArtistAlbumsFragment albums = waitForScreen(main, ArtistAlbumsFragment.class);
        waitFor("the artist's albums", () -> text(albums).contains("City Lights"));
    }

    /** Once the config allows ads inside pages and the ad check finds the user unpaid. */
    @Test
    public void albumPageShowsTheBannerWhereEnabled() {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // Both waits are needed before the album opens: the config must allow ads inside pages,
        // and the ad check must find the user unpaid.
        new RemoteConfigTask().execute();
        waitFor("the config", RemoteConfig::getInnerAdsEnabled);
        AdManager.getInstance().showAdIfFree();
        waitFor("the ad check", main::isAdsEnabled);

        // Opened through showFragment by name "1" rather than by a data Uri, because the activity
        // is already running.
        MainActivity.showFragment(AlbumFragment.newInstanceByName("1"), true);
        waitForScreen(main, AlbumFragment.class);
        // The impression record must carry source "album", which tells it apart from Home's
        // banner.
        waitFor("the banner seen", () -> server.testOnlyRecords("advert-impressions").toString().contains("\"source\":\"album\""));
    }

    /** Presses the "view all" of the section with this header, then Back. */
    void viewAll(MainActivity main, Fragment page, String header, Class<? extends Fragment> screen, String shows) {
        // row climbs from the header text to the section's list item, which holds that section's
        // view-all button.
        View section = row(page, header);
        section.findViewById(R.id.btn_view_all).performClick();
        Fragment list = waitForScreen(main, screen);
        waitFor(shows, () -> text(list).contains(shows));
        // Returning to the same page lets the next call find its section again.
        back(main, page);
    }

    @Test
    public void artistPage() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("artist/1")));
        ArtistFragment artist = waitForScreen(main, ArtistFragment.class);
        waitFor("songs, albums and related artists", () -> text(artist).contains("Dusty Highway")
                && text(artist).contains("City Lights") && text(artist).contains("Zuri Kay"));
        assertTrue(text(artist).contains("Amani Reed"));

        click(artist, R.id.btn_play_all);
        waitFor("the artist's songs in the queue", () -> queue().contains("Late Train"));

        shadowOf(main).clickMenuItem(R.id.action_favorite);
        waitFor("the follow", () -> api("user/1/favorite-artists/").contains("Amani Reed"));

        viewAll(main, artist, "Popular Songs", ArtistSongsFragment.class, "Neon Avenue");
        viewAll(main, artist, "Albums", ArtistAlbumsFragment.class, "City Lights");
        viewAll(main, artist, "Related artists", ArtistRelatedFragment.class, "Zuri Kay");
    }

    static String chooserText(MainActivity main) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each share can be
        // read only once.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the link is in that
        // intent's text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void playlistPage() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("playlist/1")));
        PlaylistFragment playlist = waitForScreen(main, PlaylistFragment.class);
        waitFor("songs", () -> text(playlist).contains("Matatu Ride"));

        click(playlist, R.id.btn_play_all);
        // The queue must equal these four names in this exact order, not just contain them.
        waitFor("the playlist in the queue", () -> queue().equals(Arrays.asList("Sunrise Walk", "Late Train", "Golden Hour", "Matatu Ride")));

        shadowOf(main).clickMenuItem(R.id.action_share);
        assertTrue(chooserText(main).endsWith("/playlist/1"));

        shadowOf(main).clickMenuItem(R.id.action_options);
        // Playlist 1 is not the user's own, so its menu offers report but no delete.
        assertNotNull(entry(main, R.string.context_report));
        assertNull(entry(main, R.string.context_delete));
    }

    /** A playlist of user 1 with these songs, made as the add-to-playlist screen makes it. */
    Playlist ownPlaylist(String... songs) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "Mine");
        // One-element arrays hold the callbacks' results, since lambdas capture only effectively
        // final locals; waitFor runs the main looper between checks, so callbacks posted there can
        // run.
        Playlist[] made = new Playlist[1];
        PlaylistRepository.getInstance().createPlaylist(params, result -> made[0] = result);
        waitFor("the new playlist", () -> made[0] != null);
        boolean[] added = new boolean[1];
        // Song ids "1" and "2" appear on the page as Sunrise Walk and Dusty Highway.
        PlaylistRepository.getInstance().addSongsToPlaylist(made[0], Arrays.asList(songs), (status, message) -> added[0] = status);
        waitFor("the songs added", () -> added[0]);
        return made[0];
    }

    @Test
    public void ownerRemovesASongAndDeletesThePlaylist() {
        storeUser("1");
        // The playlist is created on the server before the activity starts, so the page opens with
        // its two songs already in place.
        Playlist mine = ownPlaylist("1", "2");
        MainActivity main = startMain(new Intent().setData(Uri.parse("playlist/" + mine.getRemoteId())));
        PlaylistFragment playlist = waitForScreen(main, PlaylistFragment.class);
        waitFor("songs", () -> text(playlist).contains("Dusty Highway"));

        menu(main, playlist, "Sunrise Walk", R.string.context_remove_playlist);
        // The server's song list must lose Sunrise Walk while Dusty Highway stays; the row leaving
        // the page is checked separately.
        waitFor("the removal", () -> !api("playlist/" + mine.getRemoteId() + "/songs/").contains("Sunrise Walk"));
        assertTrue(api("playlist/" + mine.getRemoteId() + "/songs/").contains("Dusty Highway"));
        waitFor("the row gone", () -> !text(playlist).contains("Sunrise Walk"));

        shadowOf(main).clickMenuItem(R.id.action_options);
        pick(main, R.string.context_delete);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the deletion", () -> api("playlist/" + mine.getRemoteId() + "/").contains("No such playlist"));
        // After the deletion the page must close itself.
        waitFor("the page closed", () -> shown(main, PlaylistFragment.class) == null);
    }

    @Test
    public void eventsListAndEventPage() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("events")));
        UpcomingEventsFragment events = waitForScreen(main, UpcomingEventsFragment.class);
        waitFor("the events", () -> text(events).contains("Lakeside Live"));
        // Tapping an event row opens that event's page.
        row(events, "Lakeside Live").performClick();

        EventFragment event = waitForScreen(main, EventFragment.class);
        waitFor("the artists", () -> text(event).contains("Zuri Kay"));
        assertTrue(text(event).contains("Amani Reed and Zuri Kay play the lakeside stage."));
        // Opening the page is counted as a view on the server, whose event record then reads 301
        // total views.
        waitFor("the view counted", () -> api("event/1/").contains("\"total_views\":301"));

        // The toggle flips attendance: the first tap sets "yes" for user 1 and the second sets it
        // back to "no", each read back from the server.
        click(event, R.id.btn_attending_toggle);
        waitFor("the answer", () -> api("event/1/?user=1").contains("\"attending\":\"yes\""));
        click(event, R.id.btn_attending_toggle);
        waitFor("the answer undone", () -> api("event/1/?user=1").contains("\"attending\":\"no\""));

        shadowOf(main).clickMenuItem(R.id.action_share);
        assertTrue(chooserText(main).endsWith("/event/1"));

        // Tapping an artist row on the event page opens that artist's page.
        row(event, "Zuri Kay").performClick();
        ArtistFragment artist = waitForScreen(main, ArtistFragment.class);
        waitFor("the artist's songs", () -> text(artist).contains("Warm Rain"));
    }

    void back(MainActivity main, Fragment to) {
        main.getSupportFragmentManager().popBackStack();
        // Waits by class, so any visible instance of the page's type satisfies it, not only the
        // same object.
        waitForScreen(main, to.getClass());
    }

    @Test
    public void songMenuEntries() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/1")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("songs", () -> text(album).contains("Dusty Highway"));

        menu(main, album, "Dusty Highway", R.string.context_play);
        // Playing from the row's menu makes this song the current one.
        waitFor("the song playing", () -> "Dusty Highway".equals(currentSong()));

        menu(main, album, "Dusty Highway", R.string.context_add_favorite);
        waitFor("the like", () -> api("user/1/favorite-songs/").contains("Dusty Highway"));
        menu(main, album, "Dusty Highway", R.string.context_remove_favorite);
        waitFor("the like undone", () -> !api("user/1/favorite-songs/").contains("Dusty Highway"));

        menu(main, album, "Dusty Highway", R.string.context_add_playlist);
        // The add-to-playlist screen is dismissed without choosing a playlist, so nothing is
        // added.
        waitForScreen(main, AddToPlaylistFragment.class).dismiss();
        menu(main, album, "Dusty Highway", R.string.context_download);
        waitForScreen(main, SongDownloadFragment.class);
        // The download screen is closed by popping the back stack, returning to the album.
        back(main, album);

        menu(main, album, "Dusty Highway", R.string.context_artist_page);
        ArtistFragment artist = waitForScreen(main, ArtistFragment.class);
        waitFor("the artist's songs", () -> text(artist).contains("Neon Avenue"));
        // Played from elsewhere, a song joins the queue after the current one.
        menu(main, artist, "Neon Avenue", R.string.context_play);
        waitFor("the song queued and playing", () -> "Neon Avenue".equals(currentSong()));
        assertEquals(Arrays.asList("Dusty Highway", "Neon Avenue"), queue());
        // Neon Avenue's album page is recognised by another of its songs, Late Train.
        menu(main, artist, "Neon Avenue", R.string.context_album_page);
        waitFor("the song's album", () -> shown(main, AlbumFragment.class) != null
                && text(shown(main, AlbumFragment.class)).contains("Late Train"));
    }

    @Test
    public void albumAndArtistMenuEntries() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/1")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("related albums", () -> text(album).contains("Golden Hour"));

        // Album and artist rows open their menu on a long press, unlike song rows.
        row(album, "Golden Hour").performLongClick();
        pick(main, R.string.context_add_favorite);
        waitFor("the follow", () -> api("user/1/favorite-albums/").contains("Golden Hour"));
        row(album, "Golden Hour").performLongClick();
        pick(main, R.string.context_artist_page);
        ArtistFragment artist = waitForScreen(main, ArtistFragment.class);
        // Both names must appear before the next step, which long-presses Amani Reed's row on this
        // page.
        waitFor("the album's artist", () -> text(artist).contains("Zuri Kay") && text(artist).contains("Amani Reed"));

        row(artist, "Amani Reed").performLongClick();
        pick(main, R.string.context_follow);
        waitFor("the follow", () -> api("user/1/favorite-artists/").contains("Amani Reed"));
        row(artist, "Amani Reed").performLongClick();
        pick(main, R.string.context_unfollow);
        waitFor("the unfollow", () -> !api("user/1/favorite-artists/").contains("Amani Reed"));
        row(artist, "Amani Reed").performLongClick();
        pick(main, R.string.context_artist_page);
        // The comparison is by reference, so the check passes only once a new artist page has
        // replaced the one from which the menu was opened.
        waitFor("the related artist's page", () -> shown(main, ArtistFragment.class) != artist
                && text(shown(main, ArtistFragment.class)).contains("Sunrise Walk"));
    }

    @Test
    public void shareSendsTheLinkAndTheEvent() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/1")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("songs", () -> text(album).contains("Dusty Highway"));

        menu(main, album, "Dusty Highway", R.string.context_share);
        // The share text must end with the song's link, and the share must also reach the server
        // as an analytics event for Song item "2".
        String text = chooserText(main);
        assertTrue(text, text.endsWith("http://share.example/song/2"));
        waitFor("the share event", () -> server.testOnlyRecords("analytics").toString()
                .contains("{\"event_name\":\"share\",\"params\":{\"content_type\":\"Song\",\"item_id\":\"2\""));
    }

    void assertReport(int index, String type, String id, String comments) {
        // Records are read by position, so each call must come after a wait for enough records, as
        // both calls below do.
        JSONArray reports = server.testOnlyRecords("reports");
        assertEquals(type, reports.optJSONObject(index).optString("item_type"));
        assertEquals(id, reports.optJSONObject(index).optString("item_id"));
        assertEquals(comments, reports.optJSONObject(index).optString("comments"));
    }

    @Test
    public void reportPostsKindIdAndComments() {
        storeUser("1");
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/1")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        waitFor("songs", () -> text(album).contains("Dusty Highway"));

        menu(main, album, "Dusty Highway", R.string.context_report);
        ContentReportFragment report = waitForScreen(main, ContentReportFragment.class);
        ((EditText) report.requireView().findViewById(R.id.report_comments)).setText("Wrong title");
        click(report, R.id.btn_report);
        waitFor("the report", () -> server.testOnlyRecords("reports").length() == 1);
        // Reported from a song row, the record names the song's type and id.
        assertReport(0, "song", "2", "Wrong title");
        assertEquals(main.getString(R.string.message_content_report_submission_success), ShadowToast.getTextOfLatestToast());

        // An empty comment is sent as it stands.
        shadowOf(main).clickMenuItem(R.id.action_options);
        // Reported from the toolbar's options, the record names the album itself, with an empty
        // comment.
        pick(main, R.string.context_report);
        click(waitForScreen(main, ContentReportFragment.class), R.id.btn_report);
        waitFor("the second report", () -> server.testOnlyRecords("reports").length() == 2);
        assertReport(1, "album", "1", "");
        waitFor("the popup closed", () -> shown(main, ContentReportFragment.class) == null);
    }

    /** The local mirror says followed, the server does not: the refused unfollow is undone. */
    @Test
    public void refusedFollowIsRolledBack() {
        storeUser("1");
        // Saves a local favorite for artist 1 that the server does not have, so the page opens as
        // followed.
        new ArtistFavorite("1").save();
        MainActivity main = startMain(new Intent().setData(Uri.parse("artist/1")));
        ArtistFragment artist = waitForScreen(main, ArtistFragment.class);
        waitFor("the artist", () -> text(artist).contains("Dusty Highway"));

        Artist shown = new Artist();
        shown.setRemoteId("1");
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        // Read straight after the tap, before any waitFor runs the looper for the server's answer.
        assertFalse(MusicRepository.getInstance().isArtistFavorite(shown));
        // The server refuses the unfollow, and the app restores the local favorite.
        waitFor("the rollback", () -> MusicRepository.getInstance().isArtistFavorite(shown));
        shadowOf(main).clickMenuItem(R.id.action_options);
        // After the rollback the menu offers unfollow again, matching the restored local state.
        assertNotNull(entry(main, R.string.context_unfollow));
    }
}
