/*
 * Base for screens that list artists in a RecyclerView, laid out as a grid or as a vertical list
 * according to getViewType. Subclasses supply the data through loadFirstPage and loadPage. Results
 * come back through onPage, onMore or replaceArtists, which append to the artists list on the
 * handler and notify the adapter. Scrolling near the end makes EndlessScrollListener call
 * onLoadMore, which pages on from the last artist loaded. The error view shows while the list is
 * empty after a load, and its retry restarts the first load. Taps open the artist screen, and the
 * options button opens a context menu whose picks are handled here.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.PagedListCallback;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.models.Artist;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.ArtistAdapter;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.contextmenu.ArtistContextMenu;
import com.quadator.app.views.contextmenu.ArtistContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.ArtistViewHolder;
import com.quadator.app.views.widgets.EndlessScrollListener;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract class ArtistsListingFragment extends ToolbarFragment
        implements ArtistViewHolder.ArtistClickListener, PagedListCallback<Artist>, EndlessScrollListener.OnLoadMoreListener,
        ContextMenuItemListener<Artist> {

    @Bind(R.id.recycler_view_artists)
    KMRecyclerView recyclerView;

    @Bind(R.id.progress)
    KMProgressBar progressView;

    @Bind(R.id.error_view)
    KMErrorView errorView;

    /**
     * Passed to the adapter in onViewCreated. Each addition here is followed by a
     * notifyItemRangeInserted call so the new rows are drawn, and the list outlives view
     * recreation because it is a fragment field.
     */
    List<Artist> artists = new ArrayList<>();
    ArtistAdapter adapter;

    /**
     * Created in onViewCreated for the chosen layout manager. loadMore marks it as loading, and
     * onMore resets it with the size of the page received.
     */
    EndlessScrollListener scrollListener;

    private void updateErrorView() {
        // Posted like the list updates, it shows the error view only while artists is empty, for
        // example after a first page that came back with no items.
        post(new Runnable() {
            @Override
            public void run() {
                if (artists.isEmpty()) {
                    errorView.show();
                } else {
                    errorView.hide();
                }
            }
        });
    }

    /**
     * Page size read from RemoteConfig and handed to EndlessScrollListener in onViewCreated.
     */
    public int getPageLimit() {
        return RemoteConfig.getPageLimit();
    }

    public abstract ContentViewHolderType getViewType();

    @Override
    public void onItemClick(Artist item, ArtistViewHolder holder) {
        MainActivity.showFragment(ArtistFragment.newInstance(item), true);
    }

    @Override
    public void onMore(final List<Artist> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // stopLoading ends the adapter's loading state begun in loadMore, and resetState
                // gets the number of artists received, for example 10 for a ten-artist page.
                adapter.stopLoading();
                scrollListener.resetState(items.size());
                // Read before addAll so the insert range starts at the old end: with 20 rows
                // showing, a page of 10 is reported as 10 rows starting at position 20.
                int positionStart = adapter.getItemCount();
                artists.addAll(items);
                adapter.notifyItemRangeInserted(positionStart, items.size());
                updateErrorView();
            }
        });
    }

    protected void replaceArtists(final List<Artist> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Appends the items and reports the range from position 0, as for a first load
                // into an empty list, then hides the progress spinner shown by onViewCreated or by
                // retry.
                artists.addAll(items);
                adapter.notifyItemRangeInserted(0, items.size());
                progressView.hide();
                updateErrorView();
            }
        });
    }

    abstract void onArtistSelected(Artist artist);

    /**
     * Called by onLoadMore with the scroll listener's page number. It needs at least one loaded
     * artist, because subclasses page on from the last one.
     */
    public void loadMore(int pageToLoad) {
        int currentItems = artists.size();
        Artist lastArtist = null;
        if (currentItems > 0) {
            lastArtist = artists.get(currentItems - 1);
        }
        // Paging continues from the last loaded artist; with none there is nothing to page from
        if (lastArtist == null) {
            adapter.stopLoading();
            return;
        }
        // Both loading flags are set before the request so that further scrolling does not start a
        // second page; onMore clears them when the page arrives.
        adapter.startLoading();
        scrollListener.setLoading(true);
        loadPage(lastArtist, pageToLoad);
    }

    abstract void loadPage(Artist lastArtist, int pageToLoad);

    @Override
    public abstract String getTitle();

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes any views left in the container before inflating. The layout is not attached
        // here because the fragment framework adds the returned view itself.
        BaseFragment.clearViews(container);
        return inflater.inflate(R.layout.fragment_artists, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every later step uses the bound views.
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);
        // Retry hides the error, shows progress and restarts the first load.
        errorView.setRetryCallback(() -> { errorView.hide(); progressView.show(); loadFirstPage(); });
        // The adapter is built on the artists list, so artists kept from before a view recreation
        // show at once.
        adapter = new ArtistAdapter(getViewType(), artists, this);
        recyclerView.setAdapter(adapter);
        switch (getViewType()) {
            case GRID:
                // The column count is how many items of the staggered item width fit the screen.
                // That same count drives both the spacing decoration and the grid manager.
                int mColumns = DisplayUtils.calculateColumnCount(activity, DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));
                int spacingPx = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(mColumns, spacingPx, true));
                // In grid mode the spacing decoration takes the place of the recycler's own margin
                // and dividers.
                recyclerView.setApplyMargin(false);
                recyclerView.setHasDivider(false);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, mColumns, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                scrollListener = new EndlessScrollListener(gridLayoutManager, this, getPageLimit());
                break;
            default:
                // Any other view type falls back to a vertical single-column list.
                KMRecyclerLinearLayoutManager llm = new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                scrollListener = new EndlessScrollListener(llm, this, getPageLimit());
                break;
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Only an empty list triggers the first load, so coming back to this screen with artists
        // already held does not fetch them again.
        if (artists.isEmpty()) {
            progressView.show();
            loadFirstPage();
        }
    }

    abstract void loadFirstPage();

    @Override
    public void onPage(final List<Artist> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Appends after the existing artists; unlike onMore it leaves the loading flags
                // and the progress view alone.
                int start = artists.size();
                artists.addAll(items);
                adapter.notifyItemRangeInserted(start, items.size());
                updateErrorView();
            }
        });
    }

    @Override
    public void onLoadMore(int nextPageNumberToLoad, int totalItemsCount) {
        loadMore(nextPageNumberToLoad);
    }

    @Override
    public void onOptionsMenu(Artist item, ArtistViewHolder recyclerViewHolder) {
        // The dialog reports the user's pick back to this fragment through onItemSelected.
        ArtistContextMenuDialog.show(activity, getChildFragmentManager(), item, this);
    }

    @Override
    public void onItemSelected(ContextMenuItem<Artist> item) {
        ArtistContextMenu.handleMenuItemSelected(activity, item);
    }
}
