/*
 * Shows one playlist: onCreate reads it from the "playlist" argument that newInstance stores, and
 * onViewCreated binds views, builds the song list and either fetches the full playlist behind a
 * cancelable progress dialog or calls showPlaylist directly. showPlaylist fills the header and,
 * when no songs are held yet, starts PlaylistSongsTask, whose results reach onItems and are added
 * on the UI thread through post. Bus subscribers remove songs or leave the screen when this
 * playlist is deleted, and onDestroy cancels both tasks and dismisses the dialog.
 */
package com.quadator.app.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.callback.ListCallback;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.events.ContentEvent;
import com.quadator.app.managers.events.SongEvent;
import com.quadator.app.managers.shares.PlaylistSharer;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.FetchPlaylistTask;
import com.quadator.app.tasks.PlaylistSongsTask;
import com.quadator.app.views.adapter.ContentViewHolderType;
import com.quadator.app.views.adapter.SongAdapter;
import com.quadator.app.views.contextmenu.PlaylistContextMenu;
import com.quadator.app.views.contextmenu.PlaylistContextMenuDialog;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuExtras;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.viewholders.SongViewHolder;
import com.quadator.app.views.widgets.KMErrorView;
import com.quadator.app.views.widgets.KMProgressBar;
import com.quadator.app.views.widgets.KMRecyclerLinearLayoutManager;
import com.quadator.app.views.widgets.KMRecyclerView;
import com.quadator.app.views.widgets.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows details about a particular playlist
 *
 * @see Playlist
 */
public class PlaylistFragment extends ToolbarFragment
    implements SongViewHolder.SongItemListener, ListCallback<Song>,
    ContextMenuItemListener<Song> {

  /**
   * Lives as long as the fragment, not the view, so when the view is rebuilt the new adapter gets
   * the songs already loaded and showPlaylist skips fetching them again.
   */
  List<Song> songs = new ArrayList<>();
  SongAdapter adapter;
  @Bind(R.id.recycler_view_songs)
  KMRecyclerView recyclerView;
  @Bind(R.id.progress)
  KMProgressBar progressView;
  @Bind(R.id.error_view)
  KMErrorView errorView;
  @Bind(R.id.playlist_banner)
  ImageView bannerView;
  @Bind(R.id.playlist_stats)
  TextView statsView;
  @Bind(R.id.owner_picture)
  ImageView ownerPictureView;
  @Bind(R.id.owner_name)
  TextView ownerNameView;
  /**
   * Created in onViewCreated and handed to the playlist options dialog from onOptionsItemSelected.
   */
  ContextMenuItemListener<Playlist> playlistMenuListener;
  Playlist playlist;
  /**
   * Both tasks are kept so a newer fetch or onDestroy can cancel the one still running.
   */
  PlaylistSongsTask songsTask;
  FetchPlaylistTask playlistInfoTask;
  MaterialDialog playlistInfoDialog;

  public PlaylistFragment() {
  }

  /**
   * newInstance stores the playlist under the same key; without arguments the field stays null.
   */
  @Override public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    if (getArguments() != null) {
      playlist = (Playlist) getArguments().getSerializable("playlist");
    }
  }

  @Override public void onDestroy() {
    // Cancel playlist tasks
    if (songsTask != null) {
      songsTask.cancel(true);
    }
    if (playlistInfoTask != null) {
      playlistInfoTask.cancel(true);
    }
    if (playlistInfoDialog != null) {
      playlistInfoDialog.dismiss();
    }

    super.onDestroy();
  }

  @Override
  @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    BaseFragment.clearViews(container);
    return inflater.inflate(R.layout.fragment_playlist, container, false);
  }

  /**
   * Requires playlist to be set by this point, because isComplete is called on it below.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Bind views
    ButterKnife.bind(this, view);
    setupToolbar(view, getTitle(), false);

    // Setup Recycler View
    adapter = new SongAdapter(ContentViewHolderType.MEDIUM, songs, this);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new KMRecyclerLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    // Options-menu selections on the playlist go to PlaylistContextMenu, while song menu
    // selections go through this fragment's own onItemSelected.
    playlistMenuListener = new ContextMenuItemListener<Playlist>() {
      @Override public void onItemSelected(ContextMenuItem<Playlist> item) {
        PlaylistContextMenu.handleMenuItemSelected(activity, item);
      }
    };

    // Load missing information
    if (!playlist.isComplete()) {
      loadPlaylistInfo();
    } else {
      showPlaylist();
    }
  }

  /**
   * Shows an indeterminate dialog while FetchPlaylistTask loads the full playlist by its remote
   * id. If the user cancels it with back or an outside touch, the dialog closes and the screen is
   * popped. A result replaces the playlist and is shown on the UI thread.
   */
  private void loadPlaylistInfo() {
    final MaterialDialog
        dialog =
        new MaterialDialog.Builder(activity).content(R.string.message_playlist_getting_info)
            .progress(true, 0)
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .cancelListener(new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                popBackStack();
              }
            })
            .build();
    dialog.show();
    playlistInfoDialog = dialog;

    ResultCallback<Playlist> resultCallback = new ResultCallback<Playlist>() {
      @Override public void onResult(Playlist result) {
        // A null result is allowed; showPlaylist then shows the not-found toast and leaves the
        // screen.
        playlist = result;
        post(new Runnable() {
          @Override public void run() {
            dialog.dismiss();
            showPlaylist();
          }
        });
      }
    };

    // An earlier fetch is cancelled before a new task takes its place in the field.
    if (playlistInfoTask != null) {
      playlistInfoTask.cancel(true);
    }
    playlistInfoTask = new FetchPlaylistTask(playlist.getRemoteId(), resultCallback);
    playlistInfoTask.execute();
  }

  /**
   * Fills the header from the playlist and starts the song fetch once. With no playlist, it shows
   * a not-found toast and pops the back stack instead.
   */
  private void showPlaylist() {
    if (playlist == null) {
      ToastBuilder.create(getContext()).setMessageResId(R.string.message_playlist_not_found).show();
      popBackStack();
      return;
    }
    setTitle(getTitle());
    // For example, a total of 12 songs gives the text "12 " followed by the tracks_lower string.
    statsView.setText(
        String.format("%s %s", playlist.getTotalSongs(), getString(R.string.tracks_lower)));

    // Load banner
    ImageLoader.loadImageUrlSimple(activity, RemoteConfig.getPlaylistImageUrl(playlist), bannerView);
    ownerNameView.setText(String.format("By %s", playlist.getOwnerName()));
    ImageLoader.loadImageUrlSimple(activity, RemoteConfig.getUserImageUrl(playlist.getOwnerPicture()),
        ownerPictureView);

    // Returning here also skips trackPageView, so a page view is tracked only when songs are
    // actually fetched.
    if (!songs.isEmpty()) {
      // Playlist has loaded songs
      return;
    }

    if (songsTask != null) {
      songsTask.cancel(true);
    }

    progressView.show();
    errorView.hide();
    // This fragment is the ListCallback, so the fetched songs come back through onItems.
    songsTask = new PlaylistSongsTask(playlist, null, this);
    songsTask.execute();

    trackPageView();
  }

  /**
   * Runs the list update on the UI thread via post. The inserted range starts at 0 because the
   * song fetch only starts when songs is empty. An empty result leaves the list empty and shows
   * the error view.
   */
  @Override public void onItems(final java.util.List<Song> items) {
    post(new Runnable() {
      @Override public void run() {
        songs.addAll(items);
        adapter.notifyItemRangeInserted(0, items.size());
        progressView.hide();
        if (songs.size() < 1) errorView.show();
      }
    });
  }

  /**
   * Invoked through the binder's debounced listener on btn_play_all; the whole playlist is handed
   * to the playlist manager.
   */
  @OnClick(R.id.btn_play_all) public void onPlayAll() {
    QuadaTorApplication.getPlaylistManager().play(playlist);
  }

  /**
   * Null until a playlist is available; showPlaylist sets the toolbar title again once it is.
   */
  @Override public String getTitle() {
    return (playlist != null) ? playlist.getName() : null;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    setupMenu(menu, inflater, R.menu.menu_playlist, new ItemMetrics[] {
      new ItemMetrics(R.id.action_share, R.string.share_icon),
      new ItemMetrics(R.id.action_options, R.string.menu_icon, 15)});
  }

  /**
   * Both handled cases still fall through to the superclass result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_share:
        new PlaylistSharer(activity, playlist).share();
        break;
      case R.id.action_options:
        PlaylistContextMenuDialog.show(activity, getFragmentManager(), playlist,
            playlistMenuListener);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A song that is not in the list gives index -1, so remove throws; the exception is caught and
   * printed, and the list and adapter stay unchanged.
   */
  @Subscribe public void onSongRemoved(SongEvent event) {
    if (event == null) {
      return;
    }
    try {
      int position = songs.indexOf(event.getSong());
      songs.remove(position);
      adapter.notifyItemRemoved(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leaves the screen only when the deleted playlist's remote id matches the shown one, ignoring
   * case.
   */
  @Subscribe public void onPlaylistDeleted(ContentEvent event) {
    if (event == null) {
      return;
    }
    Playlist deleted = event.getContent();
    if (deleted != null && deleted.getRemoteId().equalsIgnoreCase(playlist.getRemoteId())) {
      popBackStack();
    }
  }

  /**
   * With no playlist there is no event; otherwise the name reads "Name - Owner" and the type is
   * "playlist".
   */
  @Override public ContentViewEvent createPageEvent() {
    if (playlist == null) {
      return null;
    }
    ContentViewEvent event = new ContentViewEvent();
    event.setContentName(playlist.getName() + " - " + playlist.getOwnerName());
    event.setContentId(playlist.getRemoteId());
    event.setContentType("playlist");
    return event;
  }

  /**
   * The playlist must be Serializable, since it travels in the argument bundle under the key
   * onCreate reads.
   */
  public static PlaylistFragment newInstance(Playlist realm) {
    Bundle args = new Bundle();
    args.putSerializable("playlist", realm);
    PlaylistFragment fragment = new PlaylistFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The playlist goes into the song menu extras only when the signed-in user's id equals the
   * playlist owner's id. Both ids are null-checked, so a signed-out user or an ownerless playlist
   * gets empty extras.
   */
  @Override public void onMenuRequested(Song data, SongViewHolder holder) {
    ContextMenuExtras extras = new ContextMenuExtras();
    String user_id = UserRepository.getInstance().getCurrentUserId();
    if (user_id != null && playlist.getOwnerId() != null && user_id.equals(playlist.getOwnerId())) {
      extras.putExtra("playlist", playlist);
    }
    SongContextMenuDialog.show(activity, getFragmentManager(), data, this, extras);
  }

  /**
   * Tapping a song row does nothing here; playback starts from play-all or the song menu.
   */
  @Override public void onItemClick(Song data, SongViewHolder holder) {
  }

  @Override public void onItemSelected(ContextMenuItem<Song> item) {
    SongContextMenu.handleItemClick(activity, item);
  }
}
