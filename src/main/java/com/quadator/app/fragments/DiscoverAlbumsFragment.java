/*
 * Shows recommended albums in a grid, loaded by an AlbumListQueryTask for
 * AlbumList.RECOMMENDATIONS. The first request is sent with no parameters and its albums are
 * prepended. Later pages send a page number and go to onMore. Each load cancels the previous task
 * so loadTask holds only the newest request, and onDestroy cancels it.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.tasks.AlbumListQueryTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class DiscoverAlbumsFragment extends AlbumsListingFragment {

    /**
     * Newest recommendations query; replaced by every loadAlbums call.
     */
    AlbumListQueryTask loadTask;

    public static DiscoverAlbumsFragment newInstance() {
        return new DiscoverAlbumsFragment();
    }

    @Override
    public void onDestroy() {

        if ( loadTask != null ) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    void requestAlbums() {

        loadAlbums(null, new ListCallback<Album>() {
            @Override
            public void onItems(List<Album> items) {
                prependAlbums(items);
            }
        });
    }

    @Override
    void loadAlbumAt(Album album, int pageNum) {

        HashMap<String, Object> params = new HashMap<>();
        // The page number is the only parameter, e.g. pageNum 4 sends {page=4}.
        params.put("page", pageNum);

        loadAlbums(params, new ListCallback<Album>() {
            @Override
            public void onItems(List<Album> items) {
                onMore(items);
            }
        });
    }

    @Override
    void onAlbumLoaded(Album item) {

    }

    private void loadAlbums(HashMap<String, Object> params, ListCallback<Album> callback) {

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // Every request, first or paged, targets the recommendations list.
        loadTask = new AlbumListQueryTask(AlbumList.RECOMMENDATIONS, params, callback);
        loadTask.execute();
    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.GRID;
    }

    @Override
    public String getTitle() {
        return "Discover albums";
    }
}
