/*
 * Displays 30 sample songs from SampleDataFactory in a vertical KMRecyclerView on a screen with
 * its own toolbar. onViewCreated binds the views, installs the toolbar as the support action bar
 * with an up arrow and the title "Test", then builds the adapter and layout manager. The song list
 * is passed to SongAdapter empty and filled afterwards with an insert notification. The item click
 * and menu callbacks do nothing.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.models.SampleDataFactory;
import com.quadator.app.models.Song;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends ToolbarFragment implements SongViewHolder.SongItemListener {

  /**
   * The same list object is handed to SongAdapter and filled later, which is why the insert
   * notification follows the addAll.
   */
  List<Song> songs = new ArrayList<>();
  SongAdapter adapter;
  @Bind(R.id.recycler_view) KMRecyclerView recyclerView;

  public static TestFragment newInstance() {
    return new TestFragment();
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_test2, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before recyclerView is used below, since the field is null until
    // ButterKnife sets it.
    ButterKnife.bind(this, view);
    toolbar = ButterKnife.findById(view, R.id.toolbar);
    // getSupportActionBar only returns this toolbar's bar after setSupportActionBar has installed
    // it. The null check covers an activity that reports no bar.
    activity.setSupportActionBar(toolbar);
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getTitle());
    }


    songs.clear();
    adapter = new SongAdapter(ContentViewHolderType.MEDIUM, songs,this);
    recyclerView.setAdapter(adapter);
    // A vertical, non-reversed layout means the first song appears at the top.
    KMRecyclerLinearLayoutManager layoutManager =
        new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);


    // Runs after the adapter is attached. The list is cleared before the adapter is built, so
    // songs.size() is 30 on every pass.
    songs.addAll(SampleDataFactory.createSongs(30));
    // With 30 songs this notifies rows 0 to 29 as newly inserted.
    adapter.notifyItemRangeInserted(0, songs.size());


  }

  @Override
  public String getTitle() {
    return "Test";
  }

  @Override
  public void onItemClick(Song song, SongViewHolder viewHolder) {

  }

  @Override
  public void onMenuRequested(Song song, SongViewHolder viewHolder) {

  }
}
