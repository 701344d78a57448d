/*
 * Shows artists related to the one passed in the "artist" argument, loading them with
 * ArtistUpdateTask. loadFirstPage hands its results to replaceArtists, while loadPage hands later
 * pages to onMore. Both paths share executeLoad, which cancels the previous task before starting
 * the next. onDestroy cancels the last task.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Artist;
import com.quadator.app.tasks.ArtistUpdateTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class ArtistRelatedFragment extends ArtistsListingFragment {

  Artist artist;
  ArtistUpdateTask loadTask;


  @Override
  public String getTitle() {
    return "Artist related";
  }

  @Override public ContentViewHolderType getViewType() {
    return ContentViewHolderType.MEDIUM;
  }

  @Override void loadFirstPage() {
    // A missing artist makes any query meaningless, so the fragment leaves the back stack instead.
    if (artist == null) {
      popBackStack();
      return;
    }
    executeLoad(null, new ListCallback<Artist>() {
      @Override public void onItems(List<Artist> items) {
        // The first page replaces the listing's artists rather than being prepended as in the
        // album fragments.
        replaceArtists(items);
      }
    });
  }

  @Override void onArtistSelected(Artist artist) {

  }

  @Override
  public void onDestroy() {
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    super.onDestroy();
  }

  public static ArtistRelatedFragment newInstance(Artist artist) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("artist", artist);
    ArtistRelatedFragment artistsFragment = new ArtistRelatedFragment();
    artistsFragment.setArguments(arguments);
    return artistsFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.artist = (Artist)getArguments().getSerializable("artist");
    }
  }

  /**
   * The query is built from the artist field set in onCreate, not from this method's artist
   * parameter, and pageNumber is sent as "page".
   */
  @Override void loadPage(Artist artist, int pageNumber) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("page",pageNumber);
    executeLoad(params, new ListCallback<Artist>() {
      @Override public void onItems(List<Artist> items) {
        ArtistRelatedFragment.super.onMore(items);
      }
    });
  }

  private void executeLoad(HashMap<String, Object> params, ListCallback<Artist> artistLoadCallback) {
    // Cancelling first means loadTask always refers to the most recent request, which onDestroy
    // then cancels.
    if(loadTask != null)
      loadTask.cancel(true);
    loadTask = new ArtistUpdateTask(artist, params,  artistLoadCallback);
    loadTask.execute();
  }
}
