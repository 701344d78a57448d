/*
 * Lists downloaded songs through SongsListingFragment. loadSongs fetches the first set with no
 * parameters and hands it to showSongs. loadPage sends a page number and appends the result
 * through onMore. Both paths go through fetchSongs, which cancels the running FetchSongsTask
 * before starting another, so only the latest request is kept. onDestroy cancels that last task.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Song;
import com.quadator.app.tasks.FetchSongsTask;

import java.util.HashMap;
import java.util.List;

public class MyDownloadedSongsFragment extends SongsListingFragment {
    FetchSongsTask loadTask;

    public static MyDownloadedSongsFragment newInstance() {
        return new MyDownloadedSongsFragment();
    }

    @Override
    void onSongSelected(Song song) {

    }

    @Override
    void loadSongs() {
        fetchSongs(null, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                showSongs(items);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    void loadPage(Song song, int page) {
        // Only the page number is sent. The song argument is not used to build the request.
        HashMap<String,Object> params = new HashMap<>();
        params.put("page", page);
        fetchSongs(params, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                onMore(items);
            }
        });
    }

    private void fetchSongs(HashMap<String,Object> params, ListCallback<Song> callback) {
        // Starting a page load while the first load is still running cancels the first load.
        if (loadTask != null) loadTask.cancel(true);
        loadTask = new FetchSongsTask(params, callback);
        loadTask.execute();
    }

    @Override
    public String getTitle() {
        return "Downloads";
    }
}
