/*
 * Base for screens that show a paged list of songs. Subclasses supply the title, the first load
 * and each further page, while this class owns the list, adapter, progress and error views, and
 * toolbar menu. onViewCreated builds the adapter over songs, attaches an EndlessScrollListener and
 * starts loadSongs when the list is empty; onLoadMore goes through loadNextPage to the subclass's
 * loadPage. Results return through showSongs, onMore or onPage, each posted to handler so the list
 * and adapter change on the handler's thread, then the error view is refreshed.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.callback.PagedListCallback;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList2;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.EndlessScrollListener;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract class SongsListingFragment extends ToolbarFragment implements SongViewHolder.SongItemListener, PagedListCallback<Song>, EndlessScrollListener.OnLoadMoreListener, ContextMenuItemListener<Song> {
    @Bind(R.id.recycler_view_songs) KMRecyclerView recyclerView;
    @Bind(R.id.discover_banner) ImageView bannerView;
    @Bind(R.id.progress) KMProgressBar progressView;
    @Bind(R.id.error_view) KMErrorView errorView;

    SongAdapter adapter;
    EndlessScrollListener scrollListener;
    List<Song> songs = new ArrayList<>();
    /**
     * Tied to the looper of the thread that creates the fragment, so results delivered on a task's
     * thread are applied on that looper instead.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public abstract String getTitle();

    abstract void loadSongs();

    @Override
    public void onItemClick(Song song, SongViewHolder viewHolder) {
    }

    abstract void onSongSelected(Song song);

    private void updateErrorView() {
       // An empty list after any result shows the error view, whose retry callback is set in
       // onViewCreated; a single song hides it.
       post(new Runnable() {
           @Override public void run() {
               if(songs.isEmpty()) errorView.show();
               else errorView.hide();
           }
       });
    }

    public int getPageLimit() {
        return RemoteConfig.getPageLimit();
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case R.id.play_all:
                // Plays the whole current list with both arguments 0, the same call the play-all
                // button makes in onPlayAll.
                QuadaTorApplication.getPlaylistManager().playSongs(songs, 0, 0);
                break;
            case R.id.save_as_playlist:
                // Wraps the current list in a SongList2 and shows the playlist picker in this
                // fragment's child manager.
                AddToPlaylistFragment.show(getChildFragmentManager(), new SongList2(songs));
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    abstract void loadPage(Song lastItem, int page);

    @Override
    public void onMore(final List<Song> items) {
        handler.post(new Runnable() {
            @Override public void run() {
                // Clears the loading state set in loadNextPage before appending, and hands the
                // scroll listener the size of the new batch.
                adapter.stopLoading();
                scrollListener.resetState(items.size());
                // Read before addAll, so it is the old count: with 20 songs and a batch of 10,
                // rows 20 to 29 are announced.
                int start = adapter.getItems().size();
                songs.addAll(items);
                adapter.notifyItemRangeInserted(start, items.size());
                updateErrorView();
            }
        });
    }

    protected void showSongs(final List<Song> items) {
        handler.post(new Runnable() {
            @Override public void run() {
                songs.addAll(items);
                // Notifying from position 0 matches the inserted range only when songs was empty
                // beforehand, as it is for the first load and for a retry.
                adapter.notifyItemRangeInserted(0, items.size());
                progressView.hide();
                updateErrorView();
            }
        });
    }

    public void loadNextPage(int page) {
        int count = songs.size();
        Song lastItem = count > 0 ? songs.get(count - 1) : null;
        // Nothing loaded yet, so there is no page to continue from.
        if (lastItem == null) adapter.stopLoading();
        else {
            // Both the adapter and the scroll listener are marked loading before the request;
            // onMore clears them when the page arrives.
            adapter.startLoading();
            scrollListener.setLoading(true);
            loadPage(lastItem, page);
        }
    }

    @OnClick(R.id.btn_play_all) public void onPlayAll() {
        QuadaTorApplication.getPlaylistManager().playSongs(songs, 0, 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.setupMenu(menu, inflater, R.menu.menu_songs, new ItemMetrics[0]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);
        // Retry hides the error, shows progress and repeats the subclass's first load.
        errorView.setRetryCallback(() -> { errorView.hide(); progressView.show(); loadSongs(); });
        adapter = new SongAdapter(ContentViewHolderType.MEDIUM, songs, this);
        recyclerView.setAdapter(adapter);
        KMRecyclerLinearLayoutManager layoutManager = new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The page limit comes from getPageLimit, which subclasses can override; the listener
        // reports back through onLoadMore.
        scrollListener = new EndlessScrollListener(layoutManager, this, getPageLimit());
        recyclerView.addOnScrollListener(scrollListener);
        // A view recreated over songs already held just shows them without loading again.
        if (songs.isEmpty()) {
            progressView.show();
            loadSongs();
        }
    }

    @Override
    public void onMenuRequested(Song song, SongViewHolder viewHolder) {
        SongContextMenuDialog.show(activity, getFragmentManager(), song, this);
    }

    @Override public void onPage(final List<Song> items) {
        handler.post(new Runnable() {
            @Override public void run() {
                // Appends like onMore but leaves the adapter's and scroll listener's loading state
                // unchanged.
                int start = songs.size();
                songs.addAll(items);
                adapter.notifyItemRangeInserted(start, items.size());
                updateErrorView();
            }
        });
    }

    @Override public void onLoadMore(int page, int totalItemsCount) {
        loadNextPage(page);
    }

    @Override public void onItemSelected(ContextMenuItem<Song> menuItem) {
        SongContextMenu.handleItemClick(activity, menuItem);
    }
}
