/*
 * Drives the Home and Discover tabs of MainActivity through taps, as a user would, against the API
 * server that the base class starts, and checks section titles, item counts, song names and the
 * screens that open. openTab signs in user "1", starts the activity, keeps it in main and taps a
 * tab, so every test must go through it first, directly or through homeWithBanner or newReleases.
 * list, row, title and item reach the nested RecyclerViews of a page's dynamic list, and each
 * waits on the main looper until views and adapters are filled. back pops the fragment back stack
 * so a test can return to the page it came from.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.ChartFragment;
import com.quadator.app.fragments.DiscoverAlbumsFragment;
import com.quadator.app.fragments.DiscoverArtistsFragment;
import com.quadator.app.fragments.DiscoverPageFragment;
import com.quadator.app.fragments.DiscoverPlaylistsFragment;
import com.quadator.app.fragments.DiscoverSongsFragment;
import com.quadator.app.fragments.HomePageFragment;
import com.quadator.app.fragments.PlaylistListFragment;
import com.quadator.app.fragments.SongsForListFragment;
import com.quadator.app.fragments.UpcomingEventsFragment;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.ads.AdManager;
import com.quadator.app.views.adapter.LeaderBoardBannerAdapter;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.viewholders.DynamicListViewHolder;

import org.junit.Test;

import java.time.Duration;

import apiserver.ApiServer;

/** Home and Discover tabs, charts and the paged list screens they open. */
public class BrowseTest extends AppTest {

    /**
     * Set by openTab and null until then; back, homeWithBanner and the tests read it.
     */
    private MainActivity main;

    private <T extends Fragment> T openTab(int tab, Class<T> page) {
        // The user is stored before the activity starts, so the page loads as a signed-in
        // listener.
        storeUser("1");
        main = startMain(new Intent());
        main.findViewById(tab).performClick();
        return waitForScreen(main, page);
    }

    private static RecyclerView list(Fragment screen, int id) {
        // The result type is inferred from the caller, so an id that names a non-RecyclerView
        // fails with a ClassCastException here.
        return screen.requireView().findViewById(id);
    }

    /** The row of a Home or Discover section once its items are in. */
    private static RecyclerView row(Fragment page, int section) {
        // section is an adapter position of the outer list; item scrolls that section into view
        // first, then the section's own horizontal list is taken from it.
        RecyclerView row = item(list(page, R.id.recycler_view_dynamic), section).findViewById(R.id.recycler_view_contents);
        // The inner adapter can be set or filled after the outer row binds, so this waits for at
        // least one item; a section that stays empty times out after ten seconds.
        waitFor("items of section " + section, () -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);
        return row;
    }

    private static String title(Fragment page, int section) {
        View box = item(list(page, R.id.recycler_view_dynamic), section);
        return ((TextView) box.findViewById(R.id.header_title)).getText().toString();
    }

    private static String songName(View view) {
        return ((TextView) view.findViewById(R.id.song_name)).getText().toString();
    }

    private void back() {
        // The pop is asynchronous; callers follow it with waitForScreen, whose looper runs let it
        // take effect.
        main.getSupportFragmentManager().popBackStack();
    }

    @Test
    public void homeShowsTheServersListsInOrder() {
        HomePageFragment home = openTab(R.id.tab_home, HomePageFragment.class);
        // Position matters: section i must carry names[i] and hold counts[i] items.
        String[] names = {"New releases", "Popular songs", "Featured playlists", "Top albums", "Upcoming events"};
        int[] counts = {10, 10, 2, 6, 3};
        // Exactly five sections are required, so an extra row such as the ad banner fails this
        // wait.
        waitFor("the lists", () -> list(home, R.id.recycler_view_dynamic).getAdapter().getItemCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], title(home, i));
            assertEquals(counts[i], row(home, i).getAdapter().getItemCount());
        }
        assertEquals("Corner Store", songName(item(row(home, 0), 0)));
        assertEquals("Late Train", songName(item(row(home, 1), 0)));
    }

    @Test
    public void homeRowTapsPlayOrOpen() {
        HomePageFragment home = openTab(R.id.tab_home, HomePageFragment.class);
        // Tapping a song in Popular songs plays it and queues the whole row: 10 entries, the row's
        // count checked in the test above.
        item(row(home, 1), 0).performClick();
        assertEquals("Late Train", currentSong());
        assertEquals(10, QuadaTorApplication.getPlaylistManager().getItems().size());

        // Position 3 is Top albums, so its first tile opens an album page.
        item(row(home, 3), 0).performClick();
        waitForScreen(main, AlbumFragment.class);
        back();
        home = waitForScreen(main, HomePageFragment.class);
        // Section 0 is New releases; its view-all opens the song list titled with the new_songs
        // string.
        item(list(home, R.id.recycler_view_dynamic), 0).findViewById(R.id.btn_view_all).performClick();
        SongsForListFragment songs = waitForScreen(main, SongsForListFragment.class);
        assertEquals(main.getString(R.string.new_songs), songs.getTitle());
    }

    /** Home for a free user, once the ads are on: a banner as its third row. */
    private HomePageFragment homeWithBanner() {
        openTab(R.id.tab_home, HomePageFragment.class);
        // The ad check goes to the server, so isAdsEnabled turns true only after its answer has
        // come back.
        AdManager.getInstance().showAdIfFree();
        waitFor("the unpaid answer", () -> main.isAdsEnabled());
        // Tapping Home again rebuilds the page, which now counts six sections: the five lists plus
        // the banner.
        main.findViewById(R.id.tab_home).performClick();
        waitFor("a new home page", () -> shown(main, HomePageFragment.class) != null
                && list(shown(main, HomePageFragment.class), R.id.recycler_view_dynamic).getAdapter().getItemCount() == 6);
        return shown(main, HomePageFragment.class);
    }

    @Test
    public void homeShowsTheBannerOnceAdsAreOn() {
        HomePageFragment home = homeWithBanner();
        // The banner sits at position 2 and has no view-all button.
        assertEquals(View.GONE, item(list(home, R.id.recycler_view_dynamic), 2).findViewById(R.id.btn_view_all).getVisibility());
        waitFor("the banner's impression", () -> server.testOnlyRecords("advert-impressions").toString().contains("\"source\":\"home\""));
        // The banner pushes later sections down by one: Popular songs stays at 1, while Featured
        // playlists moves from 2 to 3.
        assertEquals("Popular songs", title(home, 1));
        assertEquals("Featured playlists", title(home, 3));
    }

    @Test
    public void recycledRowShowsItsOwnTitleAndItems() {
        RecyclerView sections = list(homeWithBanner(), R.id.recycler_view_dynamic);
        item(sections, 2);
        DynamicListViewHolder holder = (DynamicListViewHolder) sections.findViewHolderForAdapterPosition(2);
        // The banner's row, scrolled away to a titled section and back before that one's items come.
        sections.getAdapter().bindViewHolder(holder, 3);
        // Binding a titled section into the holder that last showed the banner must make its title
        // view visible again.
        assertEquals(View.VISIBLE, holder.titleView.getVisibility());
        sections.getAdapter().bindViewHolder(holder, 2);
        // A fixed half second instead of a condition, because the check is that something does not
        // happen: a late answer for section 3 must not replace the banner's adapter.
        long answered = System.currentTimeMillis() + 500;
        waitFor("the section's answer", () -> System.currentTimeMillis() > answered);
        assertTrue(holder.recyclerView.getAdapter() instanceof LeaderBoardBannerAdapter);
    }

    @Test
    public void discoverChartsTilesAndLists() {
        DiscoverPageFragment discover = openTab(R.id.tab_discover, DiscoverPageFragment.class);
        assertEquals("Recommended for you", title(discover, 1));
        assertEquals("Moods", title(discover, 3));
        assertEquals(3, row(discover, 3).getAdapter().getItemCount());
        assertEquals("New albums", title(discover, 4));

        // Section 0 holds chart tiles; the tile at position 1 opens the "Top this week" chart.
        item(row(discover, 0), 1).performClick();
        ChartFragment chart = waitForScreen(main, ChartFragment.class);
        assertEquals("Top this week", chart.getTitle());
        RecyclerView songs = list(chart, R.id.recycler_view_songs);
        waitFor("the chart", () -> songs.getAdapter().getItemCount() > 0);
        back();

        // Tile i of section 5 opens screens[i], so this order must match the tiles' order on the
        // page.
        Class<?>[] screens = {DiscoverSongsFragment.class, DiscoverAlbumsFragment.class, DiscoverArtistsFragment.class,
                DiscoverPlaylistsFragment.class, UpcomingEventsFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // The page is looked up again after each pop, so every pass works on whichever
            // Discover page is visible.
            discover = waitForScreen(main, DiscoverPageFragment.class);
            item(row(discover, 5), i).performClick();
            // asSubclass turns the array's Class<?> into the Fragment class that waitForScreen
            // needs.
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
            back();
        }
        discover = waitForScreen(main, DiscoverPageFragment.class);
        // Section 3 is Moods; its view-all lists the same 3 playlists its row counted at the top
        // of this test.
        item(list(discover, R.id.recycler_view_dynamic), 3).findViewById(R.id.btn_view_all).performClick();
        PlaylistListFragment moods = waitForScreen(main, PlaylistListFragment.class);
        waitFor("the moods", () -> list(moods, R.id.recycler_view_playlists).getAdapter().getItemCount() == 3);
    }

    private SongsForListFragment newReleases() {
        HomePageFragment home = openTab(R.id.tab_home, HomePageFragment.class);
        // Pages are as long as the config says; until it has answered, the default applies.
        JobsTest.waitForConfig();
        item(list(home, R.id.recycler_view_dynamic), 0).findViewById(R.id.btn_view_all).performClick();
        SongsForListFragment songs = waitForScreen(main, SongsForListFragment.class);
        // The first page ends within a page of the list's end, so the next one follows at once.
        waitFor("two pages", () -> list(songs, R.id.recycler_view_songs).getAdapter().getItemCount() == 14);
        return songs;
    }

    @Test
    public void listPlaysAllPlaysATapAndOffersAMenu() {
        SongsForListFragment songs = newReleases();
        RecyclerView list = list(songs, R.id.recycler_view_songs);
        // Play all starts at the list's first song, the same one Home shows first under New
        // releases.
        click(songs, R.id.btn_play_all);
        assertEquals("Corner Store", currentSong());

        item(list, 2).performClick();
        assertEquals(songName(item(list, 2)), currentSong());

        // A long press on row 3 must open its menu without changing the song started by the tap on
        // row 2.
        pressAndHold(item(list, 3));
        waitFor("the song menu", () -> shown(main, SongContextMenuDialog.class) != null);
        // Lifting the finger after the long press taps nothing.
        assertEquals(songName(item(list, 2)), currentSong());
    }

    /** Touches the view, holds it past the long-press timeout and lifts the finger. */
    private static void pressAndHold(View view) {
        long down = SystemClock.uptimeMillis();
        // Down at (1, 1) in view coordinates, with downTime and eventTime equal.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper clock by twice the long-press timeout lets the view's long-press
        // callback fire with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        // The up event keeps the original downTime, so the view treats it as the end of the same
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    @Test
    public void pagingStopsAfterAShortPage() {
        SongsForListFragment songs = newReleases();
        RecyclerView list = list(songs, R.id.recycler_view_songs);
        // Scrolling to the end after the short page asks for nothing more: no loading row.
        item(list, 13);
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoads() {
        DiscoverPageFragment discover = openTab(R.id.tab_discover, DiscoverPageFragment.class);
        // The tiles are loaded while the server is still up, so only the events request made after
        // the stop fails.
        RecyclerView tiles = row(discover, 5);
        // Waits for running requests to finish and then stops the server; the @After call later
        // stops the replacement started below.
        stopServer();
        // Tile 4 of section 5 opens upcoming events, following the order checked in
        // discoverChartsTilesAndLists.
        item(tiles, 4).performClick();
        UpcomingEventsFragment events = waitForScreen(main, UpcomingEventsFragment.class);
        View error = events.requireView().findViewById(R.id.error_view);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);

        // Same port as apiServer(), so the app's client reaches the new server without any change.
        server = ApiServer.start(8686);
        error.findViewById(R.id.error_retry).performClick();
        RecyclerView list = list(events, R.id.recycler_view_events);
        waitFor("the events", () -> list.getAdapter().getItemCount() == 3);
        waitFor("the error view to go", () -> error.getVisibility() == View.GONE);
        // Once the events are shown, the progress indicator must no longer be visible.
        assertTrue(events.requireView().findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }
}
