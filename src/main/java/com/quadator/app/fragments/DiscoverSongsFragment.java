/*
 * Lists recommended songs: every fetch asks SongListSongsTask for SongList.RECOMMENDATIONS. First
 * results go to showSongs and later pages to onMore. Because it needs no arguments, it has no
 * missing-input case that pops the screen, unlike the artist and chart listings.
 */
package com.quadator.app.fragments;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList;
import com.quadator.app.tasks.SongListSongsTask;

import java.util.HashMap;
import java.util.List;

public class DiscoverSongsFragment extends SongsListingFragment {

    SongListSongsTask task;

    @Override
    public void onDestroy() {
        // Cancels a pending fetch before handing on to super.onDestroy().
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    public static DiscoverSongsFragment newInstance() {
        return new DiscoverSongsFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.discover);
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
    void loadPage(Song firstItem, int pageToLoad) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the page number is sent and firstItem is unused, so page 4 becomes page=4.
        params.put("page", pageToLoad);
        fetchSongs(params, new ListCallback<Song>() {
            @Override
            public void onItems(List<Song> items) {
                onMore(items);
            }
        });
    }

    @Override
    void onSongSelected(Song song) {

    }

    private void fetchSongs(HashMap<String, Object> queryParams, final ListCallback<Song> callback) {
        // The previous task is cancelled so that task holds only the newest request, which is the
        // one onDestroy cancels.
        if (task != null) {
            task.cancel(true);
        }
        task = new SongListSongsTask(SongList.RECOMMENDATIONS, queryParams, callback);
        task.execute();
    }
}
