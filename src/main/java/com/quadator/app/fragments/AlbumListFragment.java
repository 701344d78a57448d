/*
 * Lists the albums of one AlbumList read from the "album_list" argument, fetching them through
 * AlbumListQueryTask. requestAlbums prepends the first batch, and loadAlbumAt passes later pages
 * to onMore. Both go through executeLoad, which keeps only the newest task in loadTask and cancels
 * the one before it. onDestroy cancels whatever is still running. Without a list, onCreate pops
 * the fragment off the back stack.
 */
package com.quadator.app.fragments;

import android.os.Bundle;

import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.models.Album;
import com.quadator.app.models.AlbumList;
import com.quadator.app.tasks.AlbumListQueryTask;
import com.quadator.app.views.adapter.ContentViewHolderType;

import java.util.HashMap;
import java.util.List;

public class AlbumListFragment extends AlbumsListingFragment {

  AlbumList albumList;
  AlbumListQueryTask loadTask;

  @Override public String getTitle() {
    // Until onCreate has read the arguments, or when no list was given, the title falls back to
    // the generic albums string.
    return getString(albumList == null ? R.string.albums : albumList.titleRes);
  }

  @Override public ContentViewHolderType getViewType() {
    return ContentViewHolderType.MEDIUM;
  }

  @Override void requestAlbums() {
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
      this.albumList = (AlbumList) getArguments().getSerializable("album_list");
    }

    // Every query is built from albumList, so a fragment without one removes itself instead of
    // loading.
    if (albumList == null) {
      popBackStack();
      onDestroy();
    }
  }

  public static AlbumListFragment newInstance(AlbumList albumList) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("album_list", albumList);
    AlbumListFragment fragment = new AlbumListFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override void loadAlbumAt(Album album, int position) {
    HashMap<String, Object> params = new HashMap<>();
    // The adapter position is sent as the page number, so a load triggered at position 20 requests
    // page 20.
    params.put("page",position);
    executeLoad(params, new ListCallback<Album>() {
      @Override public void onItems(List<Album> items) {
        AlbumListFragment.super.onMore(items);
      }
    });
  }

  @Override void onAlbumLoaded(Album album) {

  }

  private void executeLoad(HashMap<String, Object> params, ListCallback<Album> albumLoadCallback) {
    // Cancelling the earlier task leaves a single tracked request, and onDestroy relies on that
    // field to stop it.
    if(loadTask != null)
      loadTask.cancel(true);
    loadTask = new AlbumListQueryTask(albumList, params,  albumLoadCallback);
    loadTask.execute();
  }
}
