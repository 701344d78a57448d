/*
 * Shows a search box in the toolbar and lists mixed search results (songs, artists, albums,
 * playlists and events) under section headers. Typed or submitted text goes to performSearch,
 * which starts a background SearchQueryTask with this fragment as its callback. onResult then
 * rebuilds the shared results list that the MixedContentAdapter reads, and refreshes the adapter
 * through post. lastQuery ties these steps together: it stops duplicate searches, titles the
 * results and is put back into the search box when the menu is recreated. Taps and long presses on
 * rows come back through the MixedContentListener methods, which open detail fragments, start
 * playback or show context menus.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.header.TypedContent;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Event;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.tasks.SearchTasks;
import com.quadator.app.views.adapter.MixedContentAdapter;
import com.quadator.app.views.contextmenu.AlbumContextMenu;
import com.quadator.app.views.contextmenu.AlbumContextMenuDialog;
import com.quadator.app.views.contextmenu.ArtistContextMenu;
import com.quadator.app.views.contextmenu.ArtistContextMenuDialog;
import com.quadator.app.views.contextmenu.PlaylistContextMenu;
import com.quadator.app.views.contextmenu.PlaylistContextMenuDialog;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.viewholders.EventViewHolder;
import com.quadator.app.views.viewholders.PlaylistViewHolder;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SearchResultsFragment extends ToolbarFragment implements ResultCallback<WeakHashMap<String, List<TypedContent>>>,
        MixedContentAdapter.MixedContentListener {


    @Bind(R.id.progress_search) KMProgressBar progressView;
    @Bind(R.id.recycler_view_search) KMRecyclerView recyclerView;

    SearchView searchView;
    MenuItem searchMenuItem;

    MixedContentAdapter adapter;
    /**
     * The adapter is built over this list in onViewCreated, and onResult clears and refills it in
     * place rather than assigning a new list.
     */
    List<TypedContent> results = new ArrayList<>();

    /**
     * Only the latest search is tracked here: performSearch cancels the previous one before
     * storing the next, and onDestroy cancels whatever is left.
     */
    SearchTasks.SearchQueryTask searchTask;

    /**
     * Applies only to typing, where "a" starts nothing and "ab" searches. A submitted query skips
     * this check and only needs to be non-empty.
     */
    final static int MIN_QUERY_LENGTH = 2;
    /**
     * Null until the first search, and equalsIgnoreCase treats null as different from any query,
     * so the first non-empty query passes the duplicate check.
     */
    String lastQuery;

    public static SearchResultsFragment newInstance() {
        return new SearchResultsFragment();
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false from both callbacks leaves SearchView's own handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if(newText.length() >= MIN_QUERY_LENGTH) {
                    performSearch(newText);
                }
                return false;
            }
        });
    }

    private void performSearch(String query) {
        // Do not search with the same query
        if(!TextUtils.isEmpty(query) && !query.equalsIgnoreCase(lastQuery)) {
            // The duplicate test ignores case, so typing "Rock" right after "rock" does nothing.
            // The progress bar appears only when a search really starts.
            progressView.show();
            if (searchTask != null) {
                searchTask.cancel(true);
                searchTask = null;
            }
            searchTask = new SearchTasks.SearchQueryTask(query, null, this);
            searchTask.execute();
            // Stored after execute, so the header built in onResult ("Search results for " +
            // lastQuery) names the newest query, and a later identical query is skipped.
            lastQuery = query;

            AnalyticsDispatcher.getInstance().onSearch(query);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.search);
    }

    @Override
    public void onAlbumLongClick(Album album, AlbumViewHolder viewHolder) {
        AlbumContextMenuDialog.show(activity, getChildFragmentManager(), album, new ContextMenuItemListener<Album>() {
            @Override
            public void onItemSelected(ContextMenuItem<Album> item) {
                AlbumContextMenu.handleMenuItemSelected(activity, item);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A search still in progress is cancelled before the fragment goes away.
        if(searchTask != null) {
            searchTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(Artist artist, ArtistViewHolder viewHolder) {
        MainActivity.showFragment(ArtistFragment.newInstance(artist), true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.setupMenu(menu, inflater, R.menu.menu_search, new ItemMetrics[0]);

        searchMenuItem = menu.findItem(R.id.action_search);
        // The search widget is the action view of the action_search item. It is expanded straight
        // away, and the last query is put back without submitting it.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setQueryHint(getString(R.string.hint_search));
        setupSearchView();
        searchView.onActionViewExpanded();
        // If setting the text fires onQueryTextChange, performSearch sees the same lastQuery and
        // starts nothing, so recreating the menu does not repeat the search.
        searchView.setQuery(lastQuery, false);
    }

    @Override
    public void onMenuRequested(Song song, SongViewHolder viewHolder) {
        SongContextMenuDialog.show(activity, getChildFragmentManager(), song, new ContextMenuItemListener<Song>() {
            @Override
            public void onItemSelected(ContextMenuItem<Song> item) {
                SongContextMenu.handleItemClick(activity, item);
            }
        });
    }

    @Override
    public void onItemClick(Playlist playlist, PlaylistViewHolder viewHolder) {
        MainActivity.showFragment(PlaylistFragment.newInstance(playlist), true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the adapter and layout manager are set, because recyclerView
        // stays null until ButterKnife fills it.
        ButterKnife.bind(this, view);

        super.setupToolbar(view, getTitle(), false);

        adapter = new MixedContentAdapter(results, this);

        // Set up list
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Appends a header row with the given title, then every item stored under key. A missing key
     * or an empty list adds nothing, not even the header. For example, data with two songs and no
     * "artists" key adds "SONGS" plus 2 rows on the songs call and nothing on the artists call.
     */
    private void addSection(WeakHashMap<String, List<TypedContent>> data, String title, String key) {

        List<TypedContent> tmp;
        if (data.containsKey(key)) {
            tmp = data.get(key);
        } else {
            tmp = new ArrayList<>();
        }

        if(tmp.size() < 1) {
            return;
        }

        // Section headers are TypedContent rows built with a null first argument and the title
        // string, the same form onResult uses for its opening and closing rows.
        results.add(new TypedContent(null, title));
        results.addAll(tmp);

    }

    @Override
    public void onResult(WeakHashMap<String, List<TypedContent>> data) {

        // A null or empty result only hides the progress bar, so the rows from the previous search
        // stay on screen.
        if(data == null || data.size() < 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressView.hide();
                }
            });
            return;
        }

        // Rows are rebuilt in a fixed order: a title row, then songs, artists, albums, playlists
        // and events, then a closing row. With 3 songs, 2 albums and nothing else, that gives 1 +
        // (1+3) + (1+2) + 1 = 9 rows.
        results.clear();
        results.add(new TypedContent(null, "Search results for " + lastQuery));

        String songLabel = "SONGS";
        addSection(data, songLabel, "songs");

        String artistLabel = "ARTISTS";
        addSection(data, artistLabel, "artists");

        String albumLabel = "ALBUMS";
        addSection(data, albumLabel, "albums");

        String playlistLabel = "PLAYLISTS";
        addSection(data, playlistLabel, "playlists");

        String eventLabel = "EVENTS";
        addSection(data, eventLabel, "events");

        // The closing row is added even when every section is empty, which leaves only the title
        // row and this one.
        results.add(new TypedContent(null, "End of search"));

        // The list is fully rebuilt before the posted runnable refreshes the adapter, so every row
        // is shown, 9 in the example above.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                progressView.hide();
            }
        });
    }

    @Override
    public void onAlbumClick(Album album, AlbumViewHolder viewHolder) {
        MainActivity.showFragment(AlbumFragment.newInstance(album), true);
    }

    @Override
    public void onOptionsMenu(Artist artist, ArtistViewHolder viewHolder) {
        ArtistContextMenuDialog.show(activity, getChildFragmentManager(), artist, new ContextMenuItemListener<Artist>() {
            @Override
            public void onItemSelected(ContextMenuItem<Artist> item) {
                ArtistContextMenu.handleMenuItemSelected(activity, item);
            }
        });
    }

    @Override
    public void onItemClick(Song song, SongViewHolder viewHolder) {
        // Tapping a song plays it at once through the application's playlist manager instead of
        // opening a detail screen.
        QuadaTorApplication.getPlaylistManager().playSong(song);
    }

    @Override
    public void onMenuRequested(Playlist playlist, PlaylistViewHolder viewHolder) {
        PlaylistContextMenuDialog.show(activity, getChildFragmentManager(), playlist, new ContextMenuItemListener<Playlist>() {
            @Override
            public void onItemSelected(ContextMenuItem<Playlist> item) {
                PlaylistContextMenu.handleMenuItemSelected(activity, item);
            }
        });
    }

    @Override
    public void onItemClick(Event song, EventViewHolder viewHolder) {
        MainActivity.showFragment(EventFragment.newInstance(song), true);
    }

}
