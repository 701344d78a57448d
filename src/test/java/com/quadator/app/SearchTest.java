/*
 * Covers the search tab and its results screen: the recommendation sections loaded from the
 * server, their taps and view-all links, and the typed or submitted queries with the mixed result
 * list they produce. It also checks the search events the server records under "analytics". Rows
 * are found by their visible text, gathered depth first by texts. Every test starts through
 * openSearchTab, directly or via openResults, which sets main. searchView is called again after
 * each return to the results screen, so the search view is looked up afresh each time.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.AlbumListFragment;
import com.quadator.app.fragments.ArtistFragment;
import com.quadator.app.fragments.ArtistListFragment;
import com.quadator.app.fragments.EventFragment;
import com.quadator.app.fragments.PlaylistFragment;
import com.quadator.app.fragments.PlaylistListFragment;
import com.quadator.app.fragments.SearchFragment;
import com.quadator.app.fragments.SearchResultsFragment;
import com.quadator.app.fragments.SongsForListFragment;
import com.quadator.app.managers.QuadaTorApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchTest extends AppTest {

    private MainActivity main;

    private SearchFragment openSearchTab() {
        storeUser("1");
        main = startMain(new Intent());
        // The search tab is reached by tapping it, as a user would, rather than by showing the
        // fragment directly.
        main.findViewById(R.id.tab_search).performClick();
        return waitForScreen(main, SearchFragment.class);
    }

    /** Taps the search box and waits for the results screen with its search view in the toolbar. */
    private SearchView openResults() {
        click(openSearchTab(), R.id.search_box);
        return searchView();
    }

    private SearchView searchView() {
        waitForScreen(main, SearchResultsFragment.class);
        // The toolbar becomes the action bar, and so gets its menu, 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SearchView searchView = main.findViewById(R.id.action_search);
        // Fails straight away if the menu has still not put the search view into the toolbar.
        assertNotNull(searchView);
        return searchView;
    }

    private RecyclerView resultList() {
        return shown(main, SearchResultsFragment.class).requireView().findViewById(R.id.recycler_view_search);
    }

    /** The text of every result row, from top to bottom. */
    private List<String> resultRows() {
        RecyclerView list = resultList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only the first visible text of each row is kept, so headings, result names and the
            // end marker each add one entry.
            rows.add(texts(item(list, i)).get(0));
        }
        return rows;
    }

    /** Waits for the results of the query just typed: the heading names it. */
    private List<String> awaitResults(String query) {
        // Checking the heading, not just a non-empty list, keeps the wait from passing on the rows
        // of an earlier query.
        waitFor("results for " + query, () -> resultList().getAdapter().getItemCount() > 0
                && texts(item(resultList(), 0)).contains("Search results for " + query));
        return resultRows();
    }

    /** The row of the list whose first text is the given one. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = item(list, i);
            // indexOf of 0 means the text is the row's first visible text, not just any text
            // somewhere in it.
            if (texts(item).indexOf(text) == 0) {
                return item;
            }
        }
        // fail throws an AssertionError; the return after it only satisfies the compiler.
        fail("no row shows " + text);
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked only on TextViews themselves, so text inside a hidden group is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private List<String> searchesReported() {
        List<String> queries = new ArrayList<>();
        JSONArray events = server.testOnlyRecords("analytics");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // Only events named "search" count. Their query comes from params.query, in the order
            // the server stored them.
            if (event.optString("event_name").equals("search")) {
                queries.add(event.optJSONObject("params").optString("query"));
            }
        }
        return queries;
    }

    /** The recommendation section under the header title, with its items loaded. */
    private View section(SearchFragment search, int titleRes) {
        RecyclerView sections = search.requireView().findViewById(R.id.recycler_view_dynamic);
        View section = row(sections, main.getString(titleRes));
        // The wait is on the nested list inside the section, because the section title can be
        // shown before its items arrive.
        RecyclerView contents = section.findViewById(R.id.recycler_view_contents);
        waitFor("items of " + main.getString(titleRes), () -> contents.getAdapter().getItemCount() > 0);
        return row(sections, main.getString(titleRes));
    }

    @Test
    public void recommendationRowsShowTheServersLists() {
        SearchFragment search = openSearchTab();
        int[] titles = {R.string.message_song_recommendations_title, R.string.message_album_recommendations_title,
                R.string.message_artist_recommendations_title, R.string.popular_playlists};
        // Parallel to titles: index i pairs a section with the first name it must show.
        String[] first = {"Sunrise Walk", "Morning Roads", "Amani Reed", "Weekend Mix"};
        for (int i = 0; i < titles.length; i++) {
            RecyclerView contents = section(search, titles[i]).findViewById(R.id.recycler_view_contents);
            assertTrue(texts(item(contents, 0)).contains(first[i]));
        }
    }

    @Test
    public void recommendationTapsOpenTheirScreensOrPlay() {
        SearchFragment search = openSearchTab();
        RecyclerView songs = section(search, R.string.message_song_recommendations_title).findViewById(R.id.recycler_view_contents);
        // Item 1 of the song section is "Dusty Highway"; a tap must make it the current track.
        item(songs, 1).performClick();
        waitFor("the song to play", () -> QuadaTorApplication.getPlaylistManager().getCurrentTrack() != null
                && "Dusty Highway".equals(QuadaTorApplication.getPlaylistManager().getCurrentTrack().getSong().getName()));
        // One tap, one play: the player is started once.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());

        int[] titles = {R.string.message_album_recommendations_title, R.string.message_artist_recommendations_title,
                R.string.popular_playlists};
        Class<?>[] screens = {AlbumFragment.class, ArtistFragment.class, PlaylistFragment.class};
        for (int i = 0; i < titles.length; i++) {
            RecyclerView contents = section(search, titles[i]).findViewById(R.id.recycler_view_contents);
            item(contents, 0).performClick();
            // asSubclass turns the Class<?> entry into a fragment class for waitForScreen.
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
            if (i < titles.length - 1) {
                // The playlist screen is not put on the back stack: it comes last.
                backToSearchTab();
                search = waitForScreen(main, SearchFragment.class);
            }
        }
    }

    /** Back leads to the tabs again, at the Home tab; the user taps Search. */
    private void backToSearchTab() {
        // Back returns to the tabs at Home, so the Search tab has to be tapped again once it
        // exists.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the tabs", () -> main.findViewById(R.id.tab_search) != null);
        main.findViewById(R.id.tab_search).performClick();
    }

    @Test
    public void viewAllOpensEachRecommendationList() {
        SearchFragment search = openSearchTab();
        int[] titles = {R.string.message_song_recommendations_title, R.string.message_album_recommendations_title,
                R.string.message_artist_recommendations_title, R.string.popular_playlists};
        Class<?>[] screens = {SongsForListFragment.class, AlbumListFragment.class, ArtistListFragment.class,
                PlaylistListFragment.class};
        for (int i = 0; i < titles.length; i++) {
            section(search, titles[i]).findViewById(R.id.btn_view_all).performClick();
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
            backToSearchTab();
            search = waitForScreen(main, SearchFragment.class);
        }
    }

    @Test
    public void queryShowsMixedResultsAndIsReported() {
        // Passing false sets the text without submitting, so the search is started by typing
        // alone.
        openResults().setQuery("baraka", false);
        // Results come as one list under headings in the order songs, artists, albums, events,
        // closed by "End of search".
        assertEquals(List.of("Search results for baraka", "SONGS", "Morning Hymn", "Evening Prayer", "ARTISTS",
                "Baraka Choir", "ALBUMS", "Hymns of Home", "EVENTS", "Gospel Night", "End of search"), awaitResults("baraka"));
        // The query must be reported exactly once, even though typing and results could each
        // trigger a report.
        waitFor("the search reported", () -> searchesReported().equals(List.of("baraka")));
    }

    @Test
    public void resultTapsOpenTheirScreensOrPlay() {
        openResults().setQuery("baraka", false);
        awaitResults("baraka");
        row(resultList(), "Morning Hymn").performClick();
        waitFor("the song to play", () -> QuadaTorApplication.getPlaylistManager().getCurrentTrack() != null
                && "Morning Hymn".equals(QuadaTorApplication.getPlaylistManager().getCurrentTrack().getSong().getName()));

        String[] names = {"Baraka Choir", "Hymns of Home", "Gospel Night"};
        Class<?>[] screens = {ArtistFragment.class, AlbumFragment.class, EventFragment.class};
        for (int i = 0; i < names.length; i++) {
            row(resultList(), names[i]).performClick();
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
            // Back returns to the results screen, and searchView waits for it and its toolbar menu
            // before the next row is tapped.
            main.getOnBackPressedDispatcher().onBackPressed();
            searchView();
        }
        // A second query on the same screen; its playlist result opens the playlist screen.
        searchView().setQuery("gospel", false);
        awaitResults("gospel");
        row(resultList(), "Gospel Sundays").performClick();
        waitForScreen(main, PlaylistFragment.class);
    }

    @Test
    public void onlyTypingOfTheMinimumLengthOrSubmitSearches() {
        SearchView searchView = openResults();
        // One typed character searches nothing and two do. Submitting with true searches even one
        // character. So exactly "zu" and "z" are reported, and their order is not asserted.
        searchView.setQuery("z", false);
        searchView.setQuery("zu", false);
        assertEquals(List.of("Search results for zu", "SONGS", "Golden Hour", "Warm Rain", "ARTISTS", "Zuri Kay",
                "ALBUMS", "Golden Hour", "End of search"), awaitResults("zu"));
        searchView.setQuery("z", true);
        awaitResults("z");
        waitFor("the searches reported", () -> searchesReported().size() == 2);
        assertEquals(Set.of("zu", "z"), new HashSet<>(searchesReported()));
    }

    @Test
    public void queryWithNoResultsShowsOnlyItsHeading() {
        openResults().setQuery("xyz", false);
        // With no matches, only the heading and the end marker remain.
        assertEquals(List.of("Search results for xyz", "End of search"), awaitResults("xyz"));
    }
}
