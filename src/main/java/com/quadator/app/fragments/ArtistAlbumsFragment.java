/*
 * Lists one artist's albums, with the artist read from the "artist" argument and each request made
 * through ItemQueryTask. requestAlbums prepends the first batch, and loadAlbumAt passes later
 * pages to onMore. executeLoad cancels any earlier task before starting a new one, and onDestroy
 * cancels the last one. The null-artist check happens when albums are requested, not in onCreate.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.tasks.ItemQueryTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class ArtistAlbumsFragment extends AlbumsListingFragment {

  Artist artist;
  ItemQueryTask loadTask;


  @Override public String getTitle() {
    // A stage name of "Nia" gives "Nia Albums". Before the artist is read, the title is "Artist
    // Albums".
    return String.format("%s Albums", artist != null ? artist.getStageName() : "Artist");
  }

  @Override public ContentViewHolderType getViewType() {
    return ContentViewHolderType.MEDIUM;
  }

  @Override void requestAlbums() {

    // Without an artist there is nothing to query, so the fragment pops itself and skips the load.
    if (artist == null) {
      popBackStack();
      return;
    }
    executeLoad(null, new ListCallback<Album>() {
      @Override public void onItems(List<Album> items) {
        prependAlbums(items);
      }
    });
  }

  @Override public void onDestroy() {
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.artist = (Artist) getArguments().getSerializable("artist");
    }
  }

  public static ArtistAlbumsFragment newInstance(Artist artist) {
    ArtistAlbumsFragment albumsFragment = new ArtistAlbumsFragment();
    Bundle arguments = new Bundle();
    arguments.putSerializable("artist", artist);
    albumsFragment.setArguments(arguments);
    return albumsFragment;
  }

  @Override void loadAlbumAt(Album album, int position) {
    HashMap<String, Object> params = new HashMap<>();
    // The position doubles as the page number, so position 40 requests page 40.
    params.put("page",position);
    executeLoad(params, new ListCallback<Album>() {
      @Override public void onItems(List<Album> items) {
        ArtistAlbumsFragment.super.onMore(items);
      }
    });
  }

  @Override void onAlbumLoaded(Album album) {

  }

  private void executeLoad(HashMap<String, Object> params, ListCallback<Album> albumLoadCallback) {
    // Only the newest request is kept in loadTask. An earlier one is cancelled so it no longer
    // runs alongside the new one.
    if(loadTask != null)
      loadTask.cancel(true);
    loadTask = new ItemQueryTask(artist, params,  albumLoadCallback);
    loadTask.execute();
  }
}
