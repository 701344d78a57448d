/*
 * Shows a header menu of five library sections above a list of recently played songs.
 * onViewCreated binds the views, wraps the songs field in a new SongAdapter, builds the menu and
 * calls loadSongs. The songs list and the songsLoading flag are fields that onViewCreated does not
 * reset, so they outlive a recreated view. The next onViewCreated reuses the loaded songs instead
 * of fetching again, and a request still running is not started a second time. Menu taps and song
 * menu requests hand off to other fragments and to the song context menu dialog.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.header.CoordinatorHeaderMenu;
import com.quadator.app.header.HeaderItem;
import com.quadator.app.models.Song;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyLibraryFragment extends BaseFragment
        implements SongViewHolder.SongItemListener {

    @Bind(R.id.recycler_my_library)
    KMRecyclerView libraryRecyclerView;

    @Bind(R.id.progress_my_library)
    KMProgressBar songsProgressView;

    @Bind(R.id.progress_header)
    KMProgressBar menuProgressView;

    @Bind(R.id.header_container)
    LinearLayout menuContainerView;

    /**
     * Shared with songAdapter, which is built over this same list. The load callback therefore
     * changes what the adapter shows by appending here and then calling the matching notify
     * method.
     */
    List<Song> songs = new ArrayList<>();

    SongAdapter songAdapter;

    /**
     * True from the moment a request is sent until its callback runs. It stops a second request
     * while one is pending.
     */
    boolean songsLoading;


    public static Fragment newInstance() {
        return new MyLibraryFragment();
    }

    /**
     * Builds five HeaderItems, each with an icon drawn from a string resource and tinted with
     * R.color.icon, and attaches a listener that routes by title text.
     */
    private void setupMenu() {


        List<HeaderItem> menuItems = new ArrayList<>();

        menuItems.add(new HeaderItem("Liked songs", new IconicsDrawable(activity,
                getString(R.string.liked_songs_icon)).colorRes(R.color.icon), null));

        menuItems.add(new HeaderItem("My downloads", new IconicsDrawable(activity,
                getString(R.string.downloaded_songs_icon)).colorRes(R.color.icon), null));

        menuItems.add(new HeaderItem("Artists", new IconicsDrawable(activity,
                getString(R.string.liked_artists_icon)).colorRes(R.color.icon), null));

        menuItems.add(new HeaderItem("Albums", new IconicsDrawable(activity,
                getString(R.string.liked_albums_icon)).colorRes(R.color.icon), null));
        menuItems.add(new HeaderItem("Playlists", new IconicsDrawable(activity,
                getString(R.string.playlist_icon)).colorRes(R.color.icon), null));

        CoordinatorHeaderMenu menu = new CoordinatorHeaderMenu(menuContainerView, menuItems, menuProgressView);

        menu.setListener(new CoordinatorHeaderMenu.HeaderSelectionListener() {
            @Override
            public void onItemSelected(HeaderItem item) {

                // Routing matches lowercase substrings of the titles above, so a title edit must
                // keep its keyword. For example, "My downloads" lowercases to "my downloads" and
                // matches "downloads", and "Artists" matches "artist". The checks run in order and
                // the first match wins. A title that matches none of them does nothing.
                String title = item.getTitle().toLowerCase(Locale.getDefault());
                if (title.contains("liked")) {
                    MainActivity.showFragment(MyFavoriteSongsFragment.newInstance(), true);
                } else if (title.contains("downloads")) {
                    MainActivity.showFragment(MyDownloadedSongsFragment.newInstance(), true);
                } else if (title.contains("artist")) {
                    MainActivity.showFragment(ArtistsFragment.newInstance(), true);
                } else if (title.contains("album")) {
                    MainActivity.showFragment(AlbumsFragment.newInstance(), true);
                } else if (title.contains("playlist")) {
                    MainActivity.showFragment(PlaylistsFragment.newInstance(), true);
                }


            }
        }).build();
    }

    /**
     * Returns at once when songs are already loaded. Otherwise it shows the spinner and, unless a
     * request is pending, asks MusicRepository for recently played songs with a limit of 30.
     */
    private void loadSongs() {
        if (!songs.isEmpty()) return;
        // The spinner is shown before the in-flight check, so a recreated view still shows
        // progress while the earlier request finishes.
        songsProgressView.show();
        // A request still in flight from an earlier view fills this list when it answers.
        if (songsLoading) return;
        // Set before the request is sent, so a second call made while the request is pending
        // returns at the check above.
        songsLoading = true;

        ListCallback callback = new ListCallback<Song>() {
            @Override
            public void onItems(final List<Song> items) {

                // The list and adapter changes run inside the Runnable handed to post rather than
                // directly in onItems.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared first. If items is empty, the list stays empty and
                        // the next loadSongs call fetches again.
                        songsLoading = false;
                        songsProgressView.hide();
                        songs.addAll(items);
                        // The range starts at 0 because a request only begins when the list is
                        // empty. For example, 30 returned songs become positions 0 to 29.
                        songAdapter.notifyItemRangeInserted(0, items.size());
                    }
                });

            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", 30);
        MusicRepository.getInstance().loadRecentlyPlayed(params, callback);
    }

    @Override
    public String getTitle() {
        // Returns the class's simple name, "MyLibraryFragment", rather than a string resource.
        return MyLibraryFragment.class.getSimpleName();
    }

    @Override
    public void onItemClick(Song item, SongViewHolder holder) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is returned here rather than added to
        // the container.
        return inflater.inflate(R.layout.fragment_my_library, container, false);
    }

    @Override
    public void onMenuRequested(Song item, SongViewHolder holder) {


        // Opens the song's context menu dialog. The chosen entry is passed, with the activity, to
        // SongContextMenu.handleItemClick.
        SongContextMenuDialog.show(activity, getFragmentManager(), item, new ContextMenuItemListener<Song>() {
            @Override
            public void onItemSelected(ContextMenuItem<Song> menuItem) {
                SongContextMenu.handleItemClick(activity, menuItem);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before anything below touches them.
        ButterKnife.bind(this, view);

        // A new adapter is made for each new view, but it wraps the same songs field, so a
        // recreated view shows songs that are already loaded without fetching them again.
        songAdapter = new SongAdapter(ContentViewHolderType.MEDIUM, songs, this);
        // Nested scrolling is turned off for the list.
        libraryRecyclerView.setNestedScrollingEnabled(false);
        libraryRecyclerView.setAdapter(songAdapter);
        libraryRecyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity,
                1, false));


        // setupMenu needs the bound header views. loadSongs must come after songAdapter is set,
        // because its callback notifies that adapter.
        setupMenu();
        loadSongs();
    }
}
