/*
 * Shows the songs of one SongList taken from the fragment arguments, loading them with
 * SongListSongsTask. The first load sends no query and passes its result to showSongs. Each later
 * page sends only its page number and passes its result to onMore, so the base class drives paging
 * and this class only builds the request. Every load goes through executeLoad, which keeps at most
 * one task in loadTask; that task is cancelled when the view is torn down.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;
import com.quadator.app.tasks.SongListSongsTask;

import java.util.HashMap;
import java.util.List;

public class SongsForListFragment extends SongsListingFragment {
    SongList songList;
    SongListSongsTask loadTask;

    @Override public String getTitle() {
        // Falls back to the generic songs string while songList is null, so the title can be read
        // even when no list was passed.
        return songList == null ? getString(R.string.songs) : getString(songList.titleRes);
    }

    @Override
    void loadSongs() {
        executeLoad(null, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                showSongs(items);
            }
        });
    }

    @Override
    void onSongSelected(Song song) {

    }

    @Override
    public void onDestroyView() {
        if(loadTask != null) loadTask.cancel(true);
        super.onDestroyView();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written by newInstance.
        if(getArguments() != null) songList = (SongList) getArguments().getSerializable("song_list");
        // Without a list there is nothing to show.
        if(songList == null) {
            popBackStack();
            onDestroyView();
        }
    }

    public static SongsForListFragment newInstance(SongList songList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("song_list", songList);
        SongsForListFragment fragment = new SongsForListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override void loadPage(Song lastItem, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the page number is sent and lastItem is ignored, so page 3 becomes the query
        // {"page": 3}.
        params.put("page", page);
        executeLoad(params, new ListCallback<Song>() {
            @Override public void onItems(List<Song> items) {
                onMore(items);
            }
        });
    }

    private void executeLoad(HashMap<String, Object> query, ListCallback<Song> callback) {
        // Cancelling first means a new request replaces a load still in flight rather than running
        // beside it.
        if(loadTask != null) loadTask.cancel(true);
        loadTask = new SongListSongsTask(songList, query, callback);
        loadTask.execute();
    }
}
