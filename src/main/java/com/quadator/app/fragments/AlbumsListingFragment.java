/*
 * Shows albums in a scrolling list or grid and grows that list page by page. onViewCreated binds
 * the views, wires an AlbumAdapter over the albums list and attaches an EndlessScrollListener, and
 * when the list is still empty it shows the progress bar and calls requestAlbums. Results arrive
 * through onPage, onMore or prependAlbums, and each posts its work to handler so that the list
 * change and the adapter notification run together on the handler's thread. The error view is then
 * shown only while albums is empty. Scrolling calls onLoadMore, which passes the last loaded album
 * to loadAlbumAt.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.PagedListCallback;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.models.Album;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.AlbumAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.contextmenu.AlbumContextMenu;
import com.quadator.app.views.contextmenu.AlbumContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.AlbumViewHolder;
import com.quadator.app.views.widgets.EndlessScrollListener;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the title, the row type and the three loading hooks, while this class owns the
 * list, the adapter and the paging state.
 */
abstract class AlbumsListingFragment extends ToolbarFragment implements AlbumViewHolder.AlbumClickListener,
        PagedListCallback<Album>, EndlessScrollListener.OnLoadMoreListener, ContextMenuItemListener<Album> {

    /**
     * Bound to the looper of the thread that constructs the fragment, so results posted through it
     * change albums and the adapter on that thread only.
     */
    Handler handler = new Handler(Looper.myLooper());
    @Bind(R.id.recycler_view_albums) KMRecyclerView recyclerView;
    @Bind(R.id.progress) KMProgressBar progressView;
    @Bind(R.id.error_view) KMErrorView errorView;

    EndlessScrollListener scrollListener;
    AlbumAdapter adapter;

    /**
     * Passed to the adapter in onViewCreated, and each change to it is followed by a notify call.
     * As a fragment field it outlives a recreated view.
     */
    List<Album> albums = new ArrayList<>();

    @Override
    public abstract String getTitle();
    public abstract ContentViewHolderType getViewType();

    /**
     * Called from onViewCreated and from the error view's retry callback when the first data is
     * needed.
     */
    abstract void requestAlbums();
    abstract void onAlbumLoaded(Album album);
    /**
     * Called by loadMore with the last loaded album and the page number from the scroll listener.
     */
    abstract void loadAlbumAt(Album album, int offset);

    /**
     * Read from RemoteConfig on every call and handed to the scroll listener in both layout
     * branches.
     */
    public int getPageLimit() {
        return RemoteConfig.getPageLimit();
    }

    /**
     * An empty list shows the error view and a non-empty one hides it.
     */
    private void updateErrorView() {
        post(() -> {
            if (albums.isEmpty()) {
                errorView.show();
            } else {
                errorView.hide();
            }
        });
    }

    @Override
    public void onAlbumLongClick(Album album, AlbumViewHolder holder) {
        // Passes this fragment as the item listener, so the entry the user picks comes back
        // through onItemSelected.
        AlbumContextMenuDialog.show(activity, getChildFragmentManager(), album, this);
    }

    @Override
    public void onMore(final List<Album> items) {
        handler.post(() -> {
            // Ends the adapter's loading state and gives the scroll listener the received count
            // before the items are inserted.
            adapter.stopLoading();
            scrollListener.resetState(items.size());

            // Read before addAll, so it is the position where the new block starts.
            final int size = adapter.getItemCount();

            albums.addAll(items);
            // With 20 albums and 10 new items, this passes 20 and 10.
            adapter.notifyItemRangeInserted(size, items.size());

            updateErrorView();
        });
    }

    protected void prependAlbums(final List<Album> items) {
        handler.post(() -> {
            albums.addAll(items);
            adapter.notifyItemRangeInserted(0, items.size());
            progressView.hide();
            updateErrorView();
        });
    }

    public void loadMore(int offset) {
        final Album lastAlbum;
        final int size = albums.size();
        if (size > 0) {
            lastAlbum = albums.get(size-1);
        } else {
            lastAlbum = null;
        }

        // Without an album already loaded there is nothing to continue from, so the loading
        // indicator is stopped and no request is made.
        if (lastAlbum == null) {
            adapter.stopLoading();
            return;
        }

        // The adapter and the scroll listener are both marked as loading before the request
        // starts.
        adapter.startLoading();
        scrollListener.setLoading(true);

        loadAlbumAt(lastAlbum, offset);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.setupMenu(menu, inflater, R.menu.menu_albums);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_albums, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);

        setupToolbar(view, getTitle(), false);
        // Retry follows the same first-load path as the end of this method.
        errorView.setRetryCallback(() -> { errorView.hide(); progressView.show(); requestAlbums(); });

        // configure rv
        adapter = new AlbumAdapter(getViewType(), albums, this);
        recyclerView.setAdapter(adapter);
        // Every view type other than GRID falls to the default vertical linear layout, even though
        // the default label comes first.
        switch (getViewType()) {
            default:
                KMRecyclerLinearLayoutManager layoutManager =
                        new KMRecyclerLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                scrollListener = new EndlessScrollListener(layoutManager, this, getPageLimit());
                break;
            case GRID:
                // The same column count drives both the spacing decoration and the grid layout, so
                // the two stay aligned.
                int colCount = DisplayUtils.calculateColumnCount(activity, DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));
                int spacing = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(colCount, spacing, true));
                recyclerView.setHasDivider(false);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, colCount, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                scrollListener = new EndlessScrollListener(gridLayoutManager, this, getPageLimit());
                break;
        }
        // Both branches assign scrollListener, so it is never null here.
        recyclerView.addOnScrollListener(scrollListener);

        // configure placeholder view
        if (albums.isEmpty()) {
            progressView.show();
            requestAlbums();
        }
    }

    @Override
    public void onPage(final List<Album> response) {
        handler.post(() -> {
            // Read before addAll: with 30 albums held and 15 received, positions 30 to 44 are
            // reported as inserted.
            int start = albums.size();
            albums.addAll(response);
            adapter.notifyItemRangeInserted(start, response.size());
            updateErrorView();
        });
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The page number becomes loadMore's offset.
        loadMore(page);
    }

    @Override
    public void onAlbumClick(Album album, AlbumViewHolder view) {
        MainActivity.showFragment(AlbumFragment.newInstance(album), true);
    }

    @Override
    public void onItemSelected(ContextMenuItem<Album> contextMenuItem) {
        // Handles entries chosen in the dialog opened by onAlbumLongClick.
        AlbumContextMenu.handleMenuItemSelected(activity, contextMenuItem);
    }
}
