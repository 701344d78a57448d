/*
 * Abstract base for screens that list playlists page by page: subclasses provide the title, view
 * type, initial load, page load and opening behaviour. onViewCreated builds the adapter over the
 * shared playlists list, picks a grid or linear layout from the view type, and attaches an
 * EndlessScrollListener that goes through onLoadMore and loadMore to loadPage with the last listed
 * playlist. Results return through onPage, onMore or prependPlaylists. Each one posts its work to
 * the handler and then refreshes the empty state.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.PagedListCallback;
import com.quadator.app.image.DimensionUtils;
import com.quadator.app.image.DisplayUtils;
import com.quadator.app.models.Playlist;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.PlaylistAdapter;
import com.quadator.app.views.contextmenu.PlaylistContextMenu;
import com.quadator.app.views.contextmenu.PlaylistContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.PlaylistViewHolder;
import com.quadator.app.views.widgets.EndlessScrollListener;
import com.quadator.app.views.widgets.GridSpacingItemDecoration;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for fragments that list playlists page by page
 *
 * @see PlaylistAdapter
 */
abstract class PlaylistsListingFragment extends ToolbarFragment
    implements PagedListCallback<Playlist>, EndlessScrollListener.OnLoadMoreListener,
    PlaylistViewHolder.PlaylistItemListener, ContextMenuItemListener<Playlist> {

  PlaylistAdapter adapter;
  @Bind(R.id.recycler_view_playlists)
  KMRecyclerView recyclerView;
  @Bind(R.id.progress)
  KMProgressBar progressView;
  @Bind(R.id.error_view)
  KMErrorView errorView;
  EndlessScrollListener endlessScrollListener;
  /**
   * Bound to the looper of the thread that constructs the fragment, so construction must happen on
   * a thread with a Looper, normally the main thread.
   */
  Handler handler;
  /**
   * Survives view recreation, so onViewCreated starts the initial load only while it is empty.
   */
  List<Playlist> playlists = new ArrayList<>();

  @Override public abstract String getTitle();

  public abstract ContentViewHolderType getViewType();

  abstract void loadInitialPlaylists();

  /**
   * Receives the page value from onLoadMore as skip, plus the last listed playlist, which loadMore
   * guarantees is non-null.
   */
  abstract void loadPage(int skip, Playlist lastItem);

  abstract void openPlaylist(Playlist playlist);

  public PlaylistsListingFragment() {

    handler = new Handler(Looper.myLooper());
  }

  /**
   * Passed to each EndlessScrollListener; subclasses may override it to change the paging size.
   */
  public int getPageLimit() {
    return RemoteConfig.getPageLimit();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    BaseFragment.clearViews(container);
    return inflater.inflate(R.layout.fragment_playlists, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    setupToolbar(view, getTitle(), false);
    // Retry hides the error, shows progress and reruns the subclass's initial load.
    errorView.setRetryCallback(() -> { errorView.hide(); progressView.show(); loadInitialPlaylists(); });

    adapter = new PlaylistAdapter(getViewType(), playlists, this);

    recyclerView.setAdapter(adapter);
    // GRID and MOOD_GRID get a spaced grid; every other view type gets a vertical list. Both
    // branches create the scroll listener, so it is never null when attached below.
    switch (getViewType()) {
      case GRID:
      case MOOD_GRID:
        // The column count comes from the device and the staggered_item_width dimension in dp, and
        // the spacing decoration uses the same count.
        int columnCount = DisplayUtils.calculateColumnCount(activity,
            DimensionUtils.getDimensionDp(R.dimen.staggered_item_width, activity));

        int spacing = DimensionUtils.getDimensionDp(R.dimen.staggered_item_spacing, activity);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnCount, spacing, true));
        recyclerView.setHasDivider(false);
        // false keeps the normal item order.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener keeps the layout manager chosen here so it can tell when the end of the
        // list is near.
        endlessScrollListener = new EndlessScrollListener(layoutManager, this, getPageLimit());
        break;

      default:
        KMRecyclerLinearLayoutManager linearLayoutManager =
            new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        endlessScrollListener = new EndlessScrollListener(linearLayoutManager, this, getPageLimit());
        break;
    }
    recyclerView.addOnScrollListener(endlessScrollListener);

    if (playlists.isEmpty()) {
      // Only load on initial creation
      progressView.show();
      loadInitialPlaylists();
    }
  }

  /**
   * Opens a PlaylistFragment for the tapped playlist through MainActivity rather than through
   * openPlaylist.
   */
  @Override public void onItemClick(Playlist data, PlaylistViewHolder holder) {
    MainActivity.showFragment(PlaylistFragment.newInstance(data), true);
  }

  /**
   * Reports the range from position 0, which matches the list only when it was empty before this
   * first page.
   */
  @Override public void onPage(final java.util.List<Playlist> items) {
    handler.post(new Runnable() {
      @Override public void run() {
        playlists.addAll(items);
        adapter.notifyItemRangeInserted(0, items.size());
        updateEmptyState();
      }
    });
  }

  /**
   * The parameter shadows the field, which is why the field is qualified. The start position is
   * read before addAll: with 20 playlists shown and 10 arriving, positions 20 to 29 are reported.
   * resetState is given the new page's size after the footer spinner is stopped.
   */
  @Override public void onMore(final List<Playlist> playlists) {
    handler.post(new Runnable() {
      @Override public void run() {
        adapter.stopLoading();
        endlessScrollListener.resetState(playlists.size());
        int positionStart = adapter.getItemCount();
        PlaylistsListingFragment.this.playlists.addAll(playlists);
        adapter.notifyItemRangeInserted(positionStart, playlists.size());
        updateEmptyState();
      }
    });
  }

  /**
   * Posts again, so the error view updates after the list change has been applied. It is shown
   * only when no playlists are held.
   */
  private void updateEmptyState() {
    post(new Runnable() {
      @Override public void run() {
        if (playlists.isEmpty()) {
          errorView.show();
        } else {
          errorView.hide();
        }
      }
    });
  }

  /**
   * Lets subclasses deliver playlists on the handler thread; it appends them, reports the range
   * from position 0, hides the progress view and refreshes the empty state.
   */
  protected void prependPlaylists(final List<Playlist> playlists) {
    handler.post(new Runnable() {
      @Override public void run() {
        PlaylistsListingFragment.this.playlists.addAll(playlists);
        adapter.notifyItemRangeInserted(0, playlists.size());
        progressView.hide();
        updateEmptyState();
      }
    });
  }

  /**
   * Forwards the listener's page value, which loadMore and loadPage treat as the skip argument.
   */
  @Override public void onLoadMore(int page, int totalItemsCount) {
    loadMore(page);
  }

  /**
   * With nothing listed yet there is no last item to page from, so the spinner is stopped and no
   * request is made. Otherwise both the adapter footer and the scroll listener are marked as
   * loading until onMore resets them.
   */
  public void loadMore(int skip) {
    // Find last playlist
    Playlist lastItem = null;
    int total = playlists.size();
    if (total > 0) {
      lastItem = playlists.get(total - 1);
    }
    if (lastItem == null) {
      adapter.stopLoading();
      return;
    }
    adapter.startLoading();
    endlessScrollListener.setLoading(true);
    loadPage(skip, lastItem);
  }

  /**
   * The dialog goes through the child fragment manager, and selections come back to this
   * fragment's onItemSelected.
   */
  @Override public void onMenuRequested(Playlist data, PlaylistViewHolder holder) {
    PlaylistContextMenuDialog.show(activity, getChildFragmentManager(), data, this);
  }

  @Override public void onItemSelected(com.quadator.app.views.contextmenu.lib.ContextMenuItem<Playlist> item) {
    PlaylistContextMenu.handleMenuItemSelected(activity, item);
  }
}
