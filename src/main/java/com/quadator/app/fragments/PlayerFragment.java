/*
 * Shows the full-screen player for the current song and keeps it in step with playback. A song may
 * come in through newInstance's arguments. onViewCreated builds the media controller, checks the
 * playback state in resumePlayback, then completes the song in fetchSongInfo, which looks it up by
 * remote id when it is incomplete and passes it to the playlist manager. The toolbar buttons and
 * the options menu act on the controller's current song through SongContextMenu. onResume and
 * onDestroy post paired bus events that switch between the full-screen and floating players.
 */
package com.quadator.app.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.library.MusicRepository;
import com.quadator.app.header.model.ItemMetrics;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.FullScreenPlayerEvent;
import com.quadator.app.managers.events.ToggleFloatingPlayerEvent;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.Song;
import com.quadator.app.tasks.SongByIdTask;
import com.quadator.app.views.contextmenu.SongContextMenu;
import com.quadator.app.views.contextmenu.SongContextMenuDialog;
import com.quadator.app.views.contextmenu.lib.ContextMenuItem;
import com.quadator.app.views.contextmenu.lib.ContextMenuItemListener;
import com.quadator.app.views.widgets.KMMediaController;
import com.quadator.app.views.widgets.ToastBuilder;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * Full-screen player screen. It hands itself to the playlist manager in onCreate and again in onDestroy. While
 * attached, a STOPPED state passed to onPlaybackStateChanged(state) pops this screen.
 */
public class PlayerFragment extends ToolbarFragment implements ContextMenuItemListener<Song>, com.devbrackets.android.playlistcore.listener.PlaylistListener<PlaylistTrack> {
    SongByIdTask songInfoTask;
    /**
     * Holds the progress dialog of the latest lookup and stays set after that dialog is dismissed;
     * onDestroy dismisses it again if it is set.
     */
    MaterialDialog songInfoDialog;
    @Bind(R.id.btn_favorite) ImageView favoriteView;
    /**
     * A new controller is built in each onViewCreated, and the button and menu handlers read the
     * current song from it, so they expect a view to exist.
     */
    KMMediaController mediaController;
    /**
     * Null when opened without a song; replaced by the fetched song once a lookup succeeds.
     */
    Song song;

    /**
     * A complete song is sent straight to the playlist manager. An incomplete one is looked up
     * behind a progress dialog, and the manager only receives the fetched version.
     */
    private void fetchSongInfo() {
        if (song == null) return;
        if (song.isComplete()) {
            QuadaTorApplication.getPlaylistManager().updateCurrentSong(song);
            return;
        }

        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .content(R.string.message_song_getting_info)
                .progress(true, 0)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the dialog by back press or an outside touch closes the
                        // player, just as a failed lookup does, so an incomplete song is never
                        // shown.
                        dialogInterface.dismiss();
                        popBackStack();
                    }
                })
                .build();
        progressDialog.show();
        songInfoDialog = progressDialog;

        final ResultCallback<Song> callback = new ResultCallback<Song>() {
            @Override
            public void onResult(final Song fetchedSong) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A null result means nothing was found: a not-found toast is shown and
                        // the screen closes. Otherwise the field is replaced before the manager
                        // and the icon are updated.
                        if (fetchedSong != null) {
                            song = fetchedSong;
                            QuadaTorApplication.getPlaylistManager().updateCurrentSong(song);
                            updateFavoriteIcon(song);

                        } else {
                            ToastBuilder.create(getContext())
                                    .setMessageResId(R.string.message_song_not_found)
                                    .show();

                            popBackStack();
                        }
                    }
                });
            }
        };
        // Kept in a field so onDestroy can cancel a lookup that is still running.
        songInfoTask = new SongByIdTask(song.getRemoteId(), callback);
        songInfoTask.execute();
    }

    /**
     * With no arguments, resumePlayback closes the screen at once if playback is stopped.
     */
    public static PlayerFragment newInstance() {
        return newInstance(null);
    }

    /**
     * With no song handed in, a STOPPED state means there is nothing to show, so the screen closes
     * before the favorite icon is drawn. A handed-in song is played by fetchSongInfo.
     */
    private void resumePlayback() {
        PlaylistManager manager = QuadaTorApplication.getPlaylistManager();
        // The state is read once per view creation; later changes arrive through
        // onPlaybackStateChanged.
        com.devbrackets.android.playlistcore.data.PlaybackState state = manager.getCurrentPlaybackState();

        // If playback has stopped and no song was handed in, leave the player.
        if (song == null && state == com.devbrackets.android.playlistcore.data.PlaybackState.STOPPED) {
            popBackStack();
            return;
        }

        // Shows the favorite state of the current song.
        Song current = mediaController.getCurrentSong();
        updateFavoriteIcon(current);
    }

    /**
     * A null song adds no arguments bundle at all, and onCreate then leaves the field null. The "song"
     * key must match the one read in onCreate.
     */
    public static PlayerFragment newInstance(Song song) {
        PlayerFragment fragment = new PlayerFragment();

        if (song != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("song", song);
            // Arguments are kept when the fragment is recreated, so onCreate can read the song
            // back from them.
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    @Override
    public ContentViewEvent createPageEvent() {
        // With no song, no event is built. Otherwise a song "Intro" by "Band" gets the content
        // name "Intro - Band" and its remote id as the content id.
        if (song == null) {
            return null;
        }

        ContentViewEvent event = new ContentViewEvent();
        event.setContentName(song.getName() + " - " + song.getArtistName());
        event.setContentId(song.getRemoteId());
        event.setContentType("song");
        return event;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // containsKey also covers fragments made by newInstance(null), which have no arguments
        // bundle at all.
        if (getArguments() != null && getArguments().containsKey("song")) {
            song = (Song) getArguments().getSerializable("song");
        }

        // The listener is registered for the whole life of the fragment, not of its view, so
        // playback callbacks can also arrive while no view exists.
        QuadaTorApplication.getPlaylistManager().registerPlaylistListener(this);
    }

    @Override
    public void onDestroy() {
        // Reverses what onResume posted: the full-screen player is hidden and the floating player shown
        // again.
        EventBus.post(new FullScreenPlayerEvent(FullScreenPlayerEvent.Visibility.HIDDEN));
        EventBus.post(new ToggleFloatingPlayerEvent(ToggleFloatingPlayerEvent.Visibility.SHOW));
        // The controller exists only once a view has been created, hence the null check.
        if (mediaController != null) {
            mediaController.release();
        }

        // Stops a lookup that fetchSongInfo may still be running, then drops the reference.
        if (songInfoTask != null) {
            songInfoTask.cancel(true);
            songInfoTask = null;
        }
        if (songInfoDialog != null) songInfoDialog.dismiss();

        // Matches the registration in onCreate.
        QuadaTorApplication.getPlaylistManager().unRegisterPlaylistListener(this);
        super.onDestroy();
    }

    /**
     * Counterpart of onDestroy. It announces the full-screen player and hides the floating player.
     */
    @Override public void onResume() {
        super.onResume();
        EventBus.post(new FullScreenPlayerEvent(FullScreenPlayerEvent.Visibility.VISIBLE));
        EventBus.post(new ToggleFloatingPlayerEvent(ToggleFloatingPlayerEvent.Visibility.HIDE));
    }

    /**
     * Runs the same ADD_PLAYLIST action the song context menu offers, on the controller's current
     * song rather than on the song field.
     */
    @OnClick(R.id.btn_add_playlist) public void onAddToPlaylist() {
        Song song = mediaController.getCurrentSong();
        ContextMenuItem<Song> item = SongContextMenu.createItem(
                activity, song, SongContextMenu.SongMenuItem.ADD_PLAYLIST);
        SongContextMenu.handleItemClick(activity, item);
    }

    @OnClick(R.id.btn_download) public void onDownload() {
        Song song = mediaController.getCurrentSong();
        // Gets the child fragment manager together with the song; any return value is ignored.
        SongDownloadFragment.newInstance(getChildFragmentManager(), song);
    }

    /**
     * The repository's flag picks the direction: a favorite song gets REMOVE_FAVORITE and any
     * other gets ADD_FAVORITE. The icon is then redrawn from the repository once the item has been
     * handled.
     */
    @OnClick(R.id.btn_favorite) public void onFavorite() {
        Song song = mediaController.getCurrentSong();
        boolean isFavorite = MusicRepository.getInstance().isSongFavorite(song);

        ContextMenuItem<Song> item = SongContextMenu.createItem(
                activity, song, isFavorite ? SongContextMenu.SongMenuItem.REMOVE_FAVORITE : SongContextMenu.SongMenuItem.ADD_FAVORITE);
        SongContextMenu.handleItemClick(activity, item);
        updateFavoriteIcon(song);
    }

    @OnClick(R.id.btn_view_queue) public void onQueue() {
        // PlayerQueueFragment hides the floating player itself while it is shown.
        MainActivity.showFragment(PlayerQueueFragment.newInstance(), true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The options entry is the only one given a third ItemMetrics value.
        super.setupMenu(menu, inflater, R.menu.menu_player, new ItemMetrics[]{
                new ItemMetrics(R.id.action_share, R.string.share_icon),
                new ItemMetrics(R.id.action_options, R.string.menu_icon, 16)
        });
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BaseFragment.clearViews(container);
        // The view is not attached to the container here because the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before resumePlayback and fetchSongInfo, since both can reach
        // updateFavoriteIcon, which writes into favoriteView.
        ButterKnife.bind(this, view);
        setupToolbar(view, getTitle(), false);
        // A controller left over from an earlier view is released before a new one is built on the
        // fresh view.
        if (mediaController != null) {
            mediaController.release();
        }
        mediaController = new KMMediaController(activity, view);
        // resumePlayback may close a stopped player that has no song; fetchSongInfo then returns
        // at once because song is null.
        resumePlayback();
        fetchSongInfo();
        trackPageView();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                // Share and options act on the controller's current song, not the song field.
                // Every item still reaches super.onOptionsItemSelected.
                Song song = mediaController.getCurrentSong();
                ContextMenuItem<Song> shareItem = SongContextMenu.createItem(
                        activity, song, SongContextMenu.SongMenuItem.SHARE);
                SongContextMenu.handleItemClick(activity, shareItem);
                break;
            case R.id.action_options:
                SongContextMenuDialog.show(
                        activity, getChildFragmentManager(), mediaController.getCurrentSong(), this);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null song leaves the icon as it is. The glyph and its color are chosen together: the
     * active glyph with iconMediaActive for a favorite, the plain glyph with iconMedia otherwise.
     */
    protected void updateFavoriteIcon(Song song) {
        if (song == null) return;

        boolean isFavorite = MusicRepository.getInstance().isSongFavorite(song);
        int code = isFavorite ? R.string.favorite_active_icon : R.string.favorite_icon;
        int color = isFavorite ? R.color.iconMediaActive : R.color.iconMedia;

        Drawable menuIcon = new IconicsDrawable(activity, resolveString(code)).colorRes(color);
        favoriteView.setImageDrawable(menuIcon);
    }

    /**
     * Receives the items picked in the dialog opened by action_options, because this fragment is
     * passed to it as the listener.
     */
    @Override public void onItemSelected(ContextMenuItem<Song> item) {
        SongContextMenu.handleItemClick(activity, item);
    }

    @Override public boolean onPlaylistItemChanged(@Nullable PlaylistTrack item, boolean hasNext, boolean hasPrevious) {
        // Track changes do not redraw the favorite icon. It is only redrawn on view creation,
        // after a successful lookup and after a favorite tap.
        return false;
    }

    @Override public boolean onPlaybackStateChanged(com.devbrackets.android.playlistcore.data.PlaybackState state) {
        // Leaves the player once playback has stopped.
        if (state == com.devbrackets.android.playlistcore.data.PlaybackState.STOPPED) {
            popBackStack();
        }

        return false;
    }

    @Override public String getTitle() {
        // setupToolbar in onViewCreated receives this null title.
        return null;
    }
}
