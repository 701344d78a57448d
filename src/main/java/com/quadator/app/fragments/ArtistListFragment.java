/*
 * Shows the artists of one ArtistList in the medium view layout. newInstance stores the list as a
 * serialized argument under "artist_list", and onCreate reads it back; if none arrives, the screen
 * pops itself off the back stack. Loads go through loadArtists, which does nothing without a list
 * and otherwise cancels the previous ArtistListTask before starting one for the same list. The
 * first page replaces the shown artists, and later pages go to onMore.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ArtistList;
import com.quadator.app.tasks.ArtistListTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class ArtistListFragment extends ArtistsListingFragment {

    /**
     * Read from the arguments in onCreate; stays null when no list was passed.
     */
    ArtistList artistList;

    public static ArtistListFragment newInstance(ArtistList artistList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("artist_list", artistList);

        ArtistListFragment fragment = new ArtistListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only the most recent task is kept; onDestroy cancels it.
     */
    ArtistListTask loadTask;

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
            artistList = (ArtistList) getArguments().getSerializable("artist_list");
        }

        // Nothing to show without a list: leave the screen
        if (artistList == null) {
            popBackStack();
        }
    }

    @Override
    public String getTitle() {
        // Uses the generic artists string while no list is set, otherwise the list's own title
        // resource.
        return artistList == null ?
                getString(R.string.artists)
                : getString(artistList.titleRes);
    }

    @Override
    void loadFirstPage() {

        loadArtists(null, new ListCallback<Artist>() {
            @Override
            public void onItems(List<Artist> items) {
                replaceArtists(items);
            }
        });
    }

    @Override
    void loadPage(Artist artist, int pageNum) {

        HashMap<String, Object> params = new HashMap<>();
        // The page number is the only parameter, e.g. pageNum 2 sends {page=2}.
        params.put("page", pageNum);

        loadArtists(params, new ListCallback<Artist>() {
            @Override
            public void onItems(List<Artist> items) {
                onMore(items);
            }
        });
    }

    @Override
    void onArtistSelected(Artist artist) {

    }

    private void loadArtists(HashMap<String, Object> params, ListCallback<Artist> callback) {

        // Covers the case where onCreate found no list and the screen is being popped, so no task
        // is started.
        if (artistList == null) {
            return;
        }

        if (loadTask != null) {
            // Cancels the earlier request so only the newest one is tracked.
            loadTask.cancel(true);
        }

        loadTask = new ArtistListTask(artistList, params, callback);
        loadTask.execute();
    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.MEDIUM;
    }
}
