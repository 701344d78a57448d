/*
 * Lists the playlists of one PlaylistList, which the caller picks through newInstance and onCreate
 * reads back from the arguments. The screen title comes from that list's title resource, with a
 * generic title when no list is set. Loading follows the other listing fragments: startLoader
 * cancels any earlier SavePlaylistTask and starts one for this list. The first load prepends its
 * results, and each page request carries its page number and appends through onMore.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.PlaylistList;
import com.quadator.app.tasks.SavePlaylistTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class PlaylistListFragment extends PlaylistsListingFragment {

    SavePlaylistTask loadTask;
    PlaylistList playlistList;

    @Override
    public String getTitle() {
        // The null check covers a fragment built without a playlist_list argument, which then
        // shows the generic playlists title.
        return resolveString(playlistList == null ? R.string.playlists : playlistList.titleRes);
    }


    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.GRID;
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
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playlistList = (PlaylistList) getArguments().getSerializable("playlist_list");
        }
        // Without a list there is nothing to load, so the fragment leaves the back stack and runs
        // onDestroy, which cancels any loader.
        if (playlistList == null) {
            popBackStack();
            onDestroy();
        }
    }

    public static PlaylistListFragment newInstance(PlaylistList playlistList) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, and the list is stored as a Serializable so
        // the arguments can be saved and restored with the fragment.
        args.putSerializable("playlist_list", playlistList);
        PlaylistListFragment frag = new PlaylistListFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    void openPlaylist(Playlist playlist) {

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
        // Relies on onCreate having set playlistList from the arguments before any load is
        // started.
        loadTask = new SavePlaylistTask(playlistList, paramBundle, callback);
        loadTask.execute();
    }


}
