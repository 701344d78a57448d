/*
 * Shows the songs of one artist: onCreate restores the Artist from the arguments, loadSongs puts
 * the artist's picture in the banner and fetches the first batch, and loadPage fetches later pages
 * by number. Both loads go through fetchSongs, which keeps a single ArtistSongsTask in songsTask
 * and cancels any earlier one first. First results go to showSongs and later pages to onMore.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.ArtistSongsTask;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the songs of the Artist given to newInstance. The artist is carried in the arguments
 * Bundle under the key "artist", which onCreate() reads back.
 */
public class ArtistSongsFragment extends SongsListingFragment {

    /**
     * Null when the fragment was built without arguments; loadSongs then leaves the screen instead
     * of fetching.
     */
    Artist artist;
    ArtistSongsTask songsTask;

    @Override
    public void onDestroy() {
        // Cancels a pending fetch before handing on to super.onDestroy(), so the task is not left
        // running.
        if (songsTask != null) {
            songsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            artist = (Artist) getArguments().getSerializable("artist");
        }
    }

    public static ArtistSongsFragment newInstance(Artist artist) {
        ArtistSongsFragment f = new ArtistSongsFragment();
        Bundle args = new Bundle();
        args.putSerializable("artist", artist);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getTitle() {
        return "Artist songs";
    }

    @Override
    void loadSongs() {
        if (artist == null) {
            popBackStack();
            return;
        }
        // The banner URL is built by RemoteConfig from the artist's picture value.
        ImageLoader.loadImageUrlSimple(activity, RemoteConfig.getArtistImageUrl(artist.getPicture()), bannerView);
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
        // Only the page number is sent and firstItem is unused, so pageToLoad 3 becomes page=3 in
        // the query.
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

    /**
     * A null queryParams asks for the first results. Cancelling before replacing keeps songsTask
     * on the newest request, which is the one onDestroy cancels.
     */
    private void fetchSongs(HashMap<String, Object> queryParams, final ListCallback<Song> callback) {
        if (songsTask != null) {
            songsTask.cancel(true);
        }
        songsTask = new ArtistSongsTask(artist, queryParams, callback);
        songsTask.execute();
    }
}
