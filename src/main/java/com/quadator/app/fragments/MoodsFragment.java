/*
 * Feeds the mood playlists into the shared listing screen of PlaylistsListingFragment, shown as a
 * mood grid. The first load and each later page both go through startLoader, which cancels any
 * earlier SavePlaylistTask before it starts a new one for the MOODS list. The first load passes no
 * parameters and its results go to prependPlaylists. A page request carries its page number, and
 * its results go to onMore.
 */
package com.quadator.app.fragments;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.tasks.SavePlaylistTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class MoodsFragment extends PlaylistsListingFragment {

    /**
     * Holds the most recently started load; startLoader replaces it on each request and onDestroy
     * cancels it.
     */
    SavePlaylistTask loadTask;

    public static MoodsFragment newInstance() {
        return new MoodsFragment();
    }


    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.MOOD_GRID;
    }

    @Override
    public String getTitle() {
        return getString(R.string.moods);
    }

    @Override
    void loadInitialPlaylists() {

        startLoader(null, new ListCallback<Playlist>() {
            @Override
            public void onItems(List<Playlist> items) {
                prependPlaylists(items);
            }
        });

    }

    @Override
    void loadPage(int page, Playlist lastItem) {

        final HashMap<String, Object> paramBundle = new HashMap<>();
        // Only the page number is sent, while the initial load passes null parameters instead.
        paramBundle.put("page", page);
        startLoader(paramBundle, new ListCallback<Playlist>() {
            @Override
            public void onItems(List<Playlist> items) {
                onMore(items);
            }
        });
    }

    private void startLoader(HashMap<String, Object> paramBundle, ListCallback<Playlist> callback) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SavePlaylistTask(PlaylistList.MOODS, paramBundle, callback);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels an outstanding load before the superclass onDestroy runs.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    void openPlaylist(Playlist playlist) {

    }
}
