/*
 * Shows all artists from an ArtistsQueryTask in a grid. The first page is requested with no
 * parameters and replaces the shown artists. Later pages send only a page number and go to onMore.
 * loadArtists cancels the previous task so loadTask always holds the newest request, and onDestroy
 * cancels that one.
 */
package com.quadator.app.fragments;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Artist;
import com.quadator.app.tasks.ArtistsQueryTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class ArtistsFragment extends ArtistsListingFragment {

    /**
     * Newest artists query; each call to loadArtists replaces it.
     */
    ArtistsQueryTask loadTask;

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }

    @Override
    public void onDestroy() {

        if ( loadTask != null ) {
            loadTask.cancel(true);
        }

        super.onDestroy();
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
        // e.g. pageNum 2 sends {page=2}; nothing else is sent.
        params.put("page", pageNum);

        loadArtists(params, new ListCallback<Artist>() {
            @Override
            public void onItems(List<Artist> items) {
                onMore(items);
            }
        });
    }

    private void loadArtists(HashMap<String, Object> params, ListCallback<Artist> callback) {

        // Cancels the earlier request before the reference to it is overwritten.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new ArtistsQueryTask(params, callback);
        loadTask.execute();
    }

    @Override
    void onArtistSelected(Artist artist) {

    }

    @Override
    public ContentViewHolderType getViewType() {
        return ContentViewHolderType.GRID;
    }

    @Override
    public String getTitle() {
        return "Artists";
    }
}
