/*
 * Displays a flat, vertical list of songs filled from SampleDataFactory rather than from a load
 * task, with the adapter's loading state switched off. Arguments may carry a listing type, album,
 * artist and playlist; onCreate stores them, but no other method in this class reads them. A row's
 * menu request opens SongContextMenuDialog with this fragment as listener, and the chosen item is
 * passed to SongContextMenu.handleItemClick.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadator.app.R;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.SampleDataFactory;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongListingType;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends ToolbarFragment implements SongViewHolder.SongItemListener, ContextMenuItemListener<Song> {
    @Bind(R.id.recycler_view_songs) KMRecyclerView recyclerView;

    SongAdapter adapter;
    /**
     * Held by the fragment rather than the view, so a recreated view wraps the same list and the
     * sample data is not loaded twice.
     */
    List<Song> songs = new ArrayList<>();
    SongListingType listingType;
    Album album;
    Artist artist;
    Playlist playlist;

    public static SongsFragment newInstance() {
        return new SongsFragment();
    }

    private void loadSongs() {
        List<Song> items = SampleDataFactory.createSongs(30);
        songs.addAll(items);
        // Using songs.size() as the count matches the inserted range only because onViewCreated
        // calls this while the list is still empty; 30 songs become rows 0 to 29.
        adapter.notifyItemRangeInserted(0, songs.size());
    }

    @Override
    public void onItemClick(Song song, SongViewHolder viewHolder) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onMenuRequested(Song song, SongViewHolder viewHolder) {
        // Passing this fragment as listener routes the user's choice back through onItemSelected.
        SongContextMenuDialog.show(activity, getFragmentManager(), song, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            listingType = (SongListingType) args.getSerializable("song_listing_type");
            album = (Album) args.getSerializable("album");
            artist = (Artist) args.getSerializable("artist");
            playlist = (Playlist) args.getSerializable("playlist");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_songs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before recyclerView is used below, since the field stays null until
        // the view binder fills it.
        ButterKnife.bind(this, view);
        setupToolbar(view, getString(R.string.songs), false);
        adapter = new SongAdapter(ContentViewHolderType.MEDIUM, songs, this);
        adapter.setLoadingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        if (songs.isEmpty()) loadSongs();
    }

    @Override
    public void onItemSelected(ContextMenuItem<Song> menuItem) {
        SongContextMenu.handleItemClick(activity, menuItem);
    }

    @Override
    public String getTitle() {
        // Returns null because the toolbar title is set directly from the songs string in
        // onViewCreated.
        return null;
    }
}
