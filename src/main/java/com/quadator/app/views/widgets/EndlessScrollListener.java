package com.quadator.app.views.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when scrolling down brings the last visible item within visibleThreshold
 * of the end.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    private boolean endReached = false;
    // Sets the starting page index
    private int startingPageIndex = 0;
    // The layout manager to work with
    RecyclerView.LayoutManager layoutManager;

    OnLoadMoreListener onLoadMoreListener;

    /**
     * visibleThreshold also acts as the page size. It sets how near the end a load starts, how
     * page numbers are derived and when a short load ends paging. Loading starts true, so nothing
     * is requested until the first items arrive or setLoading(false) is called.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener onLoadMoreListener, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
        this.visibleThreshold = visibleThreshold;

    }

    public EndlessScrollListener(GridLayoutManager layoutManager, OnLoadMoreListener onLoadMoreListener, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager, OnLoadMoreListener onLoadMoreListener, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
        this.visibleThreshold = visibleThreshold;
    }

    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * A load returning fewer than visibleThreshold items ends paging. For example, threshold 10
     * with 4 loaded stops requests until setEndReached(false).
     */
    public void resetState(int loaded){
        setLoading(false);
        setEndReached(loaded < visibleThreshold);
    }

    /**
     * Returns 0 for an empty array; otherwise it returns the largest entry.
     */
    public int findMax(int[] lastVisibleItemPositions) {
        int max = 0;
        for (int index = 0; index < lastVisibleItemPositions.length; index++) {
            if (index == 0) {
                max = lastVisibleItemPositions[index];
            }
            else if (lastVisibleItemPositions[index] > max) {
                max = lastVisibleItemPositions[index];
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if(dy < 0) return; //Only call onLoadMore when scrolling down.
        int totalItemCount = layoutManager.getItemCount();

        // Lists shorter than the threshold never trigger a load.
        if(totalItemCount < visibleThreshold) return;
        int lastVisibleItemPosition = 0;

        // Staggered grids report one last-visible position per span, and the furthest one is used.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // A shrink below the last known count, such as a cleared adapter, restarts page
            // numbering. With zero items, loading stays set until the count grows.
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            // Growth while loading counts as completion, even without a setLoading(false) call.
            loading = false;
            previousTotalItemCount = totalItemCount;
        }


        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && !endReached) {
            // Example with threshold 10, 40 items and last visible 31: since 41 > 40,
            // onLoadMore(4, 40) fires. Loading then blocks repeats until the count grows.
            if (lastVisibleItemPosition + visibleThreshold > totalItemCount) {
                currentPage = (int) ( ( (double)totalItemCount) / visibleThreshold);
                onLoadMoreListener.onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }
    }
}
