/*
 * Shows a popup that lists the user's playlists, so the songs passed in the arguments can be added
 * to an existing playlist or to a newly created one. onCreate reads the songs, and onViewCreated
 * binds the views, builds the adapter over the playlists list and starts loadPlaylists, whose
 * results arrive in onItems. Tapping a row and finishing createPlaylist both end in
 * addSongsToPlaylist. Repository callbacks go through mainHandler before they touch views or
 * lists.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.datarepos.playlist.PlaylistRepository;
import com.quadator.app.image.StringUtils;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongList2;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.PlaylistAdapter;
import com.quadator.app.views.viewholders.PlaylistViewHolder;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.quadator.app.views.widgets.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddToPlaylistFragment
        extends PopupFragment
        implements ListCallback<Playlist>, PlaylistViewHolder.PlaylistItemListener {

    @Bind(R.id.recycler_view_playlists)
    KMRecyclerView recyclerView;
    @Bind(R.id.progress)
    KMProgressBar progressView;
    @Bind(R.id.error_view)
    KMErrorView errorView;

    PlaylistAdapter playlistAdapter;
    List<Song> songs = new ArrayList<>();
    /**
     * The adapter reads this list directly, so every change to it is followed by a matching notify
     * call on playlistAdapter.
     */
    List<Playlist> playlists = new ArrayList<>();

    /**
     * Opens a name input dialog. A blank name returns without dismissing, so the dialog stays
     * open. A non-blank name dismisses the dialog and starts createPlaylist.
     */
    private void showCreatePlaylistDialog() {
        new MaterialDialog
                .Builder(getContext())
                .title(R.string.create_playlist)
                .input(getString(R.string.hint_playlist_name), "", false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                String playlistName = String.valueOf(input);

                                if (StringUtils.isBlank(playlistName)) {
                                    return;
                                }

                                dialog.dismiss();
                                createPlaylist(playlistName);
                            }
                        })
                .show();
    }

    private void loadPlaylists() {
        // Requests at most once while the list holds entries, so a recreated view reuses them. If
        // the first load returned nothing, the list stays empty and the next call requests again.
        if (!playlists.isEmpty()) {
            return;
        }

        HashMap<String, Object> queryMap = new HashMap<>();
        // Asks for up to 10000 playlists in one request, with the limit passed as a string.
        queryMap.put("limit", "10000");

        // The progress bar stays visible and the error view hidden until onItems runs.
        progressView.show();
        errorView.hide();
        MusicRepository.getInstance().loadPlaylists(queryMap, this);
    }

    private void createPlaylist(final String name) {
        // An indeterminate progress dialog covers the request. On the result, the dialog is
        // dismissed, and a null result shows a failure toast while a non-null result gets the
        // songs added and is placed at the top.
        final MaterialDialog dialog = new MaterialDialog
                .Builder(getActivity())
                .content(R.string.message_action_progress)
                .progress(true, 0)
                .build();

        dialog.show();

        HashMap<String, Object> playlistMap = new HashMap<>();
        playlistMap.put("name", name);

        PlaylistRepository.getInstance().createPlaylist(playlistMap, new ResultCallback<Playlist>() {
            @Override
            public void onResult(final Playlist result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        if (result == null) {
                            ToastBuilder.create(getContext())
                                    .setMessageResId(R.string.message_playlist_create_failed).show();
                            return;
                        }

                        addSongsToPlaylist(result);
                        // Inserting at index 0 matches notifyItemInserted(0), so the new playlist
                        // appears first.
                        playlists.add(0, result);
                        playlistAdapter.notifyItemInserted(0);
                    }
                });
            }
        });
    }

    @Override
    public void onItems(final List<Playlist> list) {
        // Views and the shared list are changed inside a Runnable posted to mainHandler rather
        // than directly in the repository callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressView.hide();

                playlists.addAll(list);
                // Every entry is reported as inserted starting at 0. This lines up with the
                // adapter when the list was empty before addAll, which is the only case in which
                // loadPlaylists sends a request.
                playlistAdapter.notifyItemRangeInserted(0, playlists.size());

                // An empty result leaves only the error view showing, since the progress bar was
                // hidden above.
                if (playlists.isEmpty()) {
                    errorView.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, or with a missing or empty song list, songs stays empty, and picking
        // a playlist then sends an empty id list.
        if (getArguments() == null) {
            return;
        }

        // Reads back the SongList2 that show stored under the key songs.
        SongList2 songList2 = (SongList2) getArguments().getSerializable("songs");

        if (songList2 == null || songList2.getSongs().isEmpty()) {
            return;
        }

        songs.addAll(songList2.getSongs());
    }

    @OnClick(R.id.btn_create_playlist)
    public void onCreateNew() {
        showCreatePlaylistDialog();
    }

    @Override
    public void onItemClick(Playlist playlist, PlaylistViewHolder holder) {
        addSongsToPlaylist(playlist);
    }

    @Override
    public void onMenuRequested(Playlist playlist, PlaylistViewHolder holder) {

    }

    public static void show(FragmentManager manager, Song song) {
        // Wraps the single song in a one-element list and delegates to the SongList2 overload.
        ArrayList<Song> list = new ArrayList<>(1);
        list.add(song);
        show(manager, new SongList2(list));
    }

    /**
     * Stores the songs as a serializable argument so onCreate can read them back, then shows the
     * fragment through showPopup.
     */
    public static void show(FragmentManager manager, SongList2 songList2) {
        AddToPlaylistFragment addToPlaylistFragment = new AddToPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("songs", songList2);
        addToPlaylistFragment.setArguments(bundle);

        addToPlaylistFragment.showPopup(manager);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_add_songs_to_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds against the inflated view, so the ids are resolved inside this popup's own layout.
        ButterKnife.bind(AddToPlaylistFragment.this, view);

        playlistAdapter = new PlaylistAdapter(
                ContentViewHolderType.POPUP_ITEM,
                playlists,
                this
        );

        recyclerView.setAdapter(playlistAdapter);
        recyclerView.setLayoutManager(
                new KMRecyclerLinearLayoutManager(
                        getActivity(),
                        RecyclerView.VERTICAL,
                        false
                )
        );

        // Must run after the adapter is attached, because onItems notifies playlistAdapter.
        loadPlaylists();
    }

    /**
     * Collects each song's remote id into offlineIds in song order and passes them with the
     * playlist to the repository with a null callback. It then immediately shows the success toast
     * and records a page view built by createPageEvent.
     */
    private void addSongsToPlaylist(Playlist playlist) {
        List<String> offlineIds = new ArrayList<>();

        for (Song song : songs) {
            offlineIds.add(song.getRemoteId());
        }

        PlaylistRepository.getInstance().addSongsToPlaylist(playlist, offlineIds, null);

        ToastBuilder.create(getContext())
                .setMessageResId(R.string.message_playlist_adding_songs_success).show();

        AnalyticsDispatcher.getInstance().onPageView(createPageEvent());
    }
}
