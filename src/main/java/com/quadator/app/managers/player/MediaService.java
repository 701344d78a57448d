package com.quadator.app.managers.player;

import androidx.annotation.NonNull;

import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.StreamEvent;

/**
 * The playlist service that is bound to the {@link PlaylistManager};
 * local music playback is handled by the {@link ExoPlaybackAdapter}.
 */
public class MediaService extends com.devbrackets.android.playlistcore.service.BasePlaylistService<PlaylistTrack, PlaylistManager>
    implements CastPlaybackAdapter.ConnectionListener, CastPlaybackAdapter.MediaInfoListener,
    com.devbrackets.android.playlistcore.listener.PlaylistListener<PlaylistTrack> {

  /**
   * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service is
   * running.
   */
  static MediaService instance;

  /**
   * Retrieves the MediaService instance
   *
   * @return The currently running MediaService or null if nothing is running
   */
  public static MediaService getInstance() {
    return instance;
  }

  @org.jetbrains.annotations.NotNull
  @Override
  public com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler<PlaylistTrack> newPlaylistHandler() {
    NotificationProvider notificationProvider = new NotificationProvider(getApplicationContext(), new NotificationProvider.UpdateListener() {
      @Override
      public void onUpdated() {
        getPlaylistHandler().updateMediaControls();
      }
    });

    com.devbrackets.android.playlistcore.components.playlisthandler.DefaultPlaylistHandler.Builder builder = new com.devbrackets.android.playlistcore.components.playlisthandler.DefaultPlaylistHandler.Builder<>(getApplicationContext(), MediaService.class, getPlaylistManager(), notificationProvider);
    builder.setMediaSessionProvider(new MediaSessionProvider(getApplicationContext()));

    return builder.build();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;

    // The cast player may fail to start; the failure is reported and local playback still works
    try {
      // The cast adapter is added first, ahead of the local adapter, so it comes first in this
      // list.
      getPlaylistManager().getMediaPlayers().add(new CastPlaybackAdapter(getApplicationContext(), this, this));
    } catch (Exception e) {
      c.d.b.c_2.p().c(e);
    }

    // Adds the local player.
    getPlaylistManager().getMediaPlayers().add(new ExoPlaybackAdapter(getApplicationContext()));
    // Done only after both adapters are added. onDestroy clears the adapters before calling
    // unRegisterPlaylistListener(this) and drops instance last, just before super.
    getPlaylistManager().registerPlaylistListener(this);
  }

  @Override
  public void onDestroy() {
    // Clears references to or from the PlaylistManager
    for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<PlaylistTrack> adapter : getPlaylistManager().getMediaPlayers()) {
      // Every adapter gets release() before the list is cleared. The list is reached through the
      // application's PlaylistManager, so without clearing, the next onCreate would add to the old
      // adapters if the same manager is returned.
      adapter.release();
    }

    getPlaylistManager().getMediaPlayers().clear();
    getPlaylistManager().unRegisterPlaylistListener(this);

    instance = null;
    super.onDestroy();
  }

  @org.jetbrains.annotations.NotNull
  @Override
  protected PlaylistManager getPlaylistManager() {
    return QuadaTorApplication.getPlaylistManager();
  }

  @Override
  public void onConnectionChanged(@NonNull CastPlaybackAdapter newPlayer, @NonNull com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState switchReason) {
    // Propagates the switch along so that the service can be switched to listen to the correct events
    getPlaylistHandler().onRemotePlaybackStateUpdated(newPlayer, switchReason);
  }

  @Override
  public void onMediaInfoChanged(@NonNull CastPlaybackAdapter newPlayer) {
    getPlaylistHandler().updateMediaControls();
  }

  /**
   * Every state is forwarded, but only ERROR, PLAYING, PAUSED and STOPPED start a stream event.
   */
  @Override
  public boolean onPlaybackStateChanged(com.devbrackets.android.playlistcore.data.PlaybackState playbackState) {
    reportPlaybackEvent(getPlaylistManager().getCurrentItem(), getPlaylistManager().getCurrentProgress(), playbackState);
    return false;
  }

  @Override
  public boolean onPlaylistItemChanged(PlaylistTrack item, boolean hasNext, boolean hasPrevious) {
    return false;
  }

  /**
   * Returns true only when a StreamEventTask was started. Returns false for a missing track, song
   * or position, or for any other state.
   */
  public boolean reportPlaybackEvent(PlaylistTrack track, com.devbrackets.android.playlistcore.data.MediaProgress position,
      com.devbrackets.android.playlistcore.data.PlaybackState state) {
    if (track == null || track.getSong() == null || position == null) return false;
    StreamEvent event = null;
    switch (state) {
      case ERROR:
        event = StreamEvent.ERROR;
        break;
      case PLAYING:
        event = StreamEvent.PLAYING;
        break;
      case PAUSED:
        event = StreamEvent.PAUSED;
        break;
      case STOPPED:
        event = StreamEvent.STOPPED;
        break;
    }
    if (event == null) return false;
    new StreamEventTask(track.getSong(), track.buildEventParams(event, position.getPosition(), position.getDuration()), null).execute();
    return true;
  }

}
