/*
 * Shows recommended playlists in a grid, loaded by a SavePlaylistTask for
 * PlaylistList.RECOMMENDATIONS. The first request is sent with no parameters and its playlists are
 * prepended. Later pages send a page number and go to onMore. loadPlaylists cancels the previous
 * task so loadTask holds only the newest request, and onDestroy cancels it.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.tasks.SavePlaylistTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class DiscoverPlaylistsFragment extends PlaylistsListingFragment {

    /**
     * Newest playlists task; replaced by each loadPlaylists call.
     */
    SavePlaylistTask loadTask;

    public static DiscoverPlaylistsFragment newInstance() {
        return new DiscoverPlaylistsFragment();
    }

    @Override
    public void onDestroy() {

        if ( loadTask != null ) {
            loadTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    void loadInitialPlaylists() {

        loadPlaylists(null, new ListCallback<Playlist>() {
            @Override
            public void onItems(List<Playlist> items) {
                prependPlaylists(items);
            }
        });
    }

    @Override
    void loadPage(int pageNum, Playlist lastUserPlaylist) {

        HashMap<String, Object> params = new HashMap<>();
        // The page number is the only parameter sent, e.g. pageNum 3 sends {page=3}.
        params.put("page", pageNum);

        loadPlaylists(params, new ListCallback<Playlist>() {
            @Override
            public void onItems(List<Playlist> items) {
                onMore(items);
            }
        });
    }

    @Override
    void openPlaylist(Playlist playlist) {

    }

    private void loadPlaylists(HashMap<String, Object> params, ListCallback<Playlist> callback) {

        if (loadTask != null) {
            // Cancels the earlier request before replacing it.
            loadTask.cancel(true);
        }

        // Both the first and later pages target the recommendations list.
        loadTask = new SavePlaylistTask(PlaylistList.RECOMMENDATIONS, params, callback);
        loadTask.execute();
    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.GRID;
    }

    @Override
    public String getTitle() {
        return "Discover playlists";
    }
}
