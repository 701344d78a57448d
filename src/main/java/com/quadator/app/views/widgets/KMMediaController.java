/*
 * Drives a now-playing UI from the app's PlaylistManager. The constructor registers this object as
 * a playlist listener and a progress listener and on the EventBus, binds the views with Butter
 * Knife, and then syncs at once to the manager's current item, state and progress. Callbacks then
 * update the song text, image and queue counter, the next/previous enabled state, the loading
 * spinner and the seek bars. Taps and seek gestures call back into the manager. release
 * unregisters everything and clears the weak reference, so each later call through
 * playlistManager.get() gets null. The seek bars are sized only by the first progress report with
 * a positive duration after each item change.
 */
package com.quadator.app.views.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.PlaylistItemEvent;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.models.Song;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.image.DurationFormatter;
import com.quadator.app.image.ImageLoader;
import com.quadator.app.views.adapter.SongAdapter;

import java.lang.ref.WeakReference;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class KMMediaController implements com.devbrackets.android.playlistcore.listener.PlaylistListener<PlaylistTrack>,
    com.devbrackets.android.playlistcore.listener.ProgressListener {
  private Activity activity;
  /**
   * Set on every item change and cleared by the first progress update that carries a duration
   * above zero.
   */
  private boolean awaitingDuration;
  private View rootView;
  private Song currentSong;
  private WeakReference<PlaylistManager> playlistManager;
  /**
   * True while the user drags the seek bar, so playback updates do not move the thumb under the
   * finger.
   */
  private boolean isSeeking;

  /**
   * The only field without a null check: showLoading, hideLoading and updatePlayPauseIcon use it
   * directly.
   */
  @Bind(R.id.media_play_pause)
  ImageView playPauseView;

  @Nullable
  @Bind(R.id.profile_picture)
  ImageView profileImage;

  @Nullable
  @Bind(R.id.media_next)
  ImageView nextView;

  @Nullable
  @Bind(R.id.media_previous)
  ImageView prevView;

  @Nullable
  @Bind(R.id.media_seekbar)
  KMSeekBar seekView;

  @Nullable
  @Bind(R.id.circuler_seekbar)
  CircularSeekBar circularSeekBar;

  @Nullable
  @Bind(R.id.loading)
  KMProgressBar loadingView;

  @Nullable
  @Bind(R.id.song_name)
  TextView nameView;

  @Nullable
  @Bind(R.id.artist_name)
  TextView artistNameView;

  @Nullable
  @Bind(R.id.media_duration_progress)
  TextView progressView;

  @Nullable
  @Bind(R.id.media_duration_max)
  TextView durationView;

  @Nullable
  @Bind(R.id.queue_info)
  TextView queueInfoView;

  public KMMediaController(Activity activity) {
    this(activity, null);
  }

  public KMMediaController(Activity activity, View rootView) {
    this.activity = activity;
    this.rootView = rootView;
    // The weak reference is read right after it is created, while the application still holds the
    // manager.
    this.playlistManager = new WeakReference<>(QuadaTorApplication.getPlaylistManager());
    this.playlistManager.get().registerPlaylistListener(this);
    this.playlistManager.get().registerProgressListener(this);

    EventBus.register(this);

    // Binding must come before updateCurrentItem, which writes into the bound views.
    bindViews();
    updateCurrentItem();
  }

  public void release() {
    playlistManager.get().unRegisterPlaylistListener(this);
    playlistManager.get().unRegisterProgressListener(this);
    playlistManager.clear();
    EventBus.unregister(this);
  }

  public void showLoading() {
    playPauseView.setVisibility(View.INVISIBLE);

    if (prevView != null) {
      prevView.setVisibility(View.INVISIBLE);
    }

    if (nextView != null) {
      nextView.setVisibility(View.INVISIBLE);
    }
    if (loadingView != null) { loadingView.setVisibility(View.VISIBLE); }
  }

  public void hideLoading() {
    playPauseView.setVisibility(View.VISIBLE);

    if (prevView != null) {
      prevView.setVisibility(View.VISIBLE);
    }

    if (nextView != null) {
      nextView.setVisibility(View.VISIBLE);
    }

    if (loadingView != null) { loadingView.setVisibility(View.INVISIBLE); }
  }

  public Song getCurrentSong() { return this.currentSong; }

  private void bindViews() {
    // Without an activity nothing is bound, and all view fields keep their null defaults.
    if (activity == null) { return; }

    if (rootView != null) {
      ButterKnife.bind(this, rootView);
    } else {
      ButterKnife.bind(this, activity);
    }

    // Only the linear seek bar gets a listener, so seeking by gesture goes through SeekListener
    // alone.
    if (seekView != null) { seekView.setOnSeekBarChangeListener(new SeekListener()); }
  }

  @OnClick(R.id.media_previous)
  public void onPrevious() {
    playlistManager.get().invokePrevious();
  }

  @OnClick(R.id.media_next)
  public void onNext() {
    playlistManager.get().invokeNext();
  }

  @OnClick(R.id.media_play_pause)
  public void playPause() {
    playlistManager.get().invokePausePlay();
  }

  private void updateCurrentItem() {
    // Prefers the manager's last item change, which carries hasNext and hasPrevious. It falls back
    // to the current item and asks the manager about availability, then replays state and progress
    // so the UI matches playback that is already running.
    com.devbrackets.android.playlistcore.data.PlaylistItemChange<PlaylistTrack> itemInfo = playlistManager.get().getCurrentItemChange();

    if (itemInfo != null) {
      onPlaylistItemChanged(itemInfo.getCurrentItem(), itemInfo.getHasNext(), itemInfo.getHasPrevious());
    } else {
      PlaylistTrack item = playlistManager.get().getCurrentItem();

      if (item != null) {
        onPlaylistItemChanged(item, playlistManager.get().isNextAvailable(), playlistManager.get().isPreviousAvailable());
      }
    }

    onPlaybackStateChanged(playlistManager.get().getCurrentPlaybackState());

    com.devbrackets.android.playlistcore.data.MediaProgress progress = playlistManager.get().getCurrentProgress();
    if (progress != null) {
      onProgressUpdated(progress);
    }
  }

  private void updateSongInfo(PlaylistTrack playlistItem) {
    if (playlistItem == null || playlistItem.getSong() == null) { return; }

    Song song = playlistItem.getSong();
    currentSong = song;

    if (nameView != null) { nameView.setText(song.getName()); }
    if (artistNameView != null) { artistNameView.setText(song.getArtistName()); }
    if (profileImage != null) { ImageLoader.loadImageUrlSimple(this.activity, RemoteConfig.getSongImageUrl(song), profileImage); }

    updateQueueInfo();
  }

  private void updateQueueInfo() {
    if (queueInfoView == null) { return; }

    // Position is zero-based: for position 2 in a queue of 5 the text reads "Playing #3 of 5
    // tracks".
    int current = playlistManager.get().getCurrentPosition() + 1;
    int total = playlistManager.get().getItemCount();

    queueInfoView.setText(String.format("Playing #%s of %s tracks", current, total));
  }

  private void updatePlayPauseIcon(boolean isPlaying) {
    // The icon shows the action a tap will perform: pause while playing, play otherwise.
    int drawable = isPlaying
        ? R.drawable.playlistcore_ic_pause_white
        : R.drawable.playlistcore_ic_play_arrow_white;

    playPauseView.setImageResource(drawable);
  }

  private void updatePlayState(boolean isPlaying) {
    // Any PLAYING or PAUSED state ends the loading display before the icon is updated.
    hideLoading();
    updatePlayPauseIcon(isPlaying);
  }

  private void setDuration(long duration) {
    // The same duration, narrowed to int, sets the maximum of both bars and the duration label.
    if (seekView != null) { seekView.setMax((int)duration); }
    if (circularSeekBar != null) { circularSeekBar.setMax((int)duration); }
    if (durationView != null) { durationView.setText(DurationFormatter.formatDuration(duration)); }
  }

  @Override
  public boolean onPlaylistItemChanged(@Nullable PlaylistTrack itemChanged, boolean hasNext, boolean hasPrevious) {
    updateSongInfo(itemChanged);
    // Called again here because updateSongInfo returns early for a null item or song, and the
    // counter must still be refreshed.
    updateQueueInfo();

    if (nextView != null) {
      nextView.setEnabled(hasNext);
    }

    if (prevView != null) {
      prevView.setEnabled(hasPrevious);
    }

    // Wait for the new item's duration before sizing the seek bars
    awaitingDuration = true;

    // The adapter singleton is checked for null before the playing song is marked.
    SongAdapter adapter = SongAdapter.getInstance();
    if (adapter != null && itemChanged != null) {
      adapter.markPlayingSong(itemChanged.getSong());
    }

    // The event is posted even when the item is null.
    EventBus.post(new PlaylistItemEvent(itemChanged));

    return false;
  }

  @Override
  public boolean onPlaybackStateChanged(@NonNull com.devbrackets.android.playlistcore.data.PlaybackState state) {
    // Any state not listed below leaves the views unchanged.
    switch (state) {
      case RETRIEVING:
      case PREPARING:
      case SEEKING:
        showLoading();
        break;

      case PLAYING:
        updatePlayState(true);
        break;

      case PAUSED:
        updatePlayState(false);
        break;

      case ERROR:
        // Start playing the next item once every listener has had this error; the first
        // controller to run does it
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            // The manager is checked for null because a released controller has cleared its
            // reference by the time this runs.
            PlaylistManager manager = playlistManager.get();
            if (manager != null && manager.getCurrentPlaybackState() == com.devbrackets.android.playlistcore.data.PlaybackState.ERROR) onNext();
          }
        });
        break;
    }

    return false;
  }

  @Override
  public boolean onProgressUpdated(@NonNull com.devbrackets.android.playlistcore.data.MediaProgress progress) {
    if (progressView != null) {
      progressView.setText(DurationFormatter.formatDuration(progress.getPosition()));
    }

    // After an item change, reports with a duration of 0 are skipped; the first report with, for
    // example, 180000 sets the bar maximums once.
    if (awaitingDuration && progress.getDuration() > 0) {
      awaitingDuration = false;
      setDuration(progress.getDuration());
    }

    // While the user drags, neither bar is moved; the position text above is still updated.
    if (!isSeeking) {
      if (seekView != null) {
        // Buffered progress is the duration times the buffer fraction: 200000 × 0.5 gives a
        // secondary progress of 100000.
        seekView.setSecondaryProgress((int)(progress.getDuration() * progress.getBufferPercentFloat()));
        seekView.setProgress((int)progress.getPosition());
      }

      if (circularSeekBar != null) {
        circularSeekBar.setProgress((int)progress.getPosition());
      }
    }

    return false;
  }

  private class SeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * -1 when no drag is in progress.
     */
    private int seekPosition = -1;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Changes made by setProgress in onProgressUpdated arrive with fromUser false and are
      // ignored here.
      if (!fromUser) { return; }

      // Remember the position to seek to once tracking stops
      seekPosition = progress;

      if (progressView != null) {
        progressView.setText(DurationFormatter.formatDuration(progress));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      isSeeking = true;
      // Seeded with the current progress, so a touch without movement seeks to the current spot.
      seekPosition = seekBar.getProgress();
      playlistManager.get().invokeSeekStarted();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      isSeeking = false;
      // The seek is sent only when the finger lifts, using the last position recorded during the
      // drag.
      playlistManager.get().invokeSeekEnded(seekPosition);
      seekPosition = -1;
    }
  }
}
