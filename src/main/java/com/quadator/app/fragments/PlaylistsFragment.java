/*
 * Lists playlists fetched by FetchPlaylistsTask in the medium item layout, and removes a playlist
 * from the screen when a ContentEvent reports it. Loading follows the other listing fragments:
 * startLoader cancels the previous task, then stores and starts a new one. The first load has no
 * parameters and prepends its results, and each page request passes its page number and appends
 * through onMore. onPlaylistRemoved is an Otto subscriber, so it runs only while this object is
 * registered on the bus.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.managers.events.ContentEvent;
import com.quadator.app.models.Playlist;
import com.quadator.app.tasks.FetchPlaylistsTask;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

public class PlaylistsFragment extends PlaylistsListingFragment {

    FetchPlaylistsTask loadTask;

    public static PlaylistsFragment newInstance() {
        return new PlaylistsFragment();
    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.MEDIUM;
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
        loadTask = new FetchPlaylistsTask(paramBundle, callback);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels any running fetch before handing on to the superclass onDestroy.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "Playlists";
    }

    @Override
    void openPlaylist(Playlist playlist) {

    }

    // Drops a removed playlist from the shown list
    @Subscribe
    public void onPlaylistRemoved(ContentEvent playlistEvent) {
        if (playlistEvent == null) {
            return;
        }

        // indexOf compares with equals, so which entry matches depends on how Playlist defines
        // equality.
        Playlist removed = playlistEvent.getContent();
        if(removed == null){
            return;
        }
        // -1 stands both for "not found" from indexOf and for the case where indexOf throws, so in
        // either case nothing is removed.
        int index = -1;
        try {
            index = playlists.indexOf(removed);
        } catch (Exception ex) {
            //ignore
        }

        // The same index is removed from the list and passed to notifyItemRemoved, so both stay in step.
        if (index != -1) {
            playlists.remove(index);
            adapter.notifyItemRemoved(index);
        }

    }
}
