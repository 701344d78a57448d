/*
 * Lists albums fetched by an ItemsQueryTask in the medium view layout. The parent calls
 * requestAlbums for the first batch, which is sent with no parameters and prepended to the list.
 * It calls loadAlbumAt for later pages, whose results go to onMore. Both paths go through
 * loadAlbums, which keeps one task at a time in loadTask.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Album;
import com.quadator.app.tasks.ItemsQueryTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class AlbumsFragment extends AlbumsListingFragment {

    /**
     * The latest query task; each load replaces it, and onDestroy cancels and clears it.
     */
    ItemsQueryTask loadTask;

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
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
        // The page number is the only request parameter, e.g. pageNum 3 sends {page=3}.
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

        // Cancels any earlier query first, so loadTask only ever refers to the newest request.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new ItemsQueryTask(params, callback);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending load and drops the reference before the parent's teardown runs.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.MEDIUM;
    }

    @Override
    public String getTitle() {
        return "Albums";
    }
}
