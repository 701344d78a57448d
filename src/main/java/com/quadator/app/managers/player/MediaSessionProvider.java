/*
 * Keeps one framework MediaSession that mirrors the playlist manager's current item and state, and
 * routes transport commands back to that manager. update publishes the title, artist, album,
 * duration and a playing or paused state, and makes the session inactive when there is no item.
 * Play and pause both map to invokePausePlay. Each is guarded by the manager's current state, so a
 * repeated play or pause doesn't flip playback back.
 */
package com.quadator.app.managers.player;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.PlaylistMediaSessionProvider;

import com.quadator.app.managers.QuadaTorApplication;

/**
 * The media session that shows the playing item to the system and to headsets, and hands their
 * play, pause, skip, stop and seek commands to the PlaylistManager.
 */
public class MediaSessionProvider implements PlaylistMediaSessionProvider {
  /**
   * The commands advertised in every state that update sets. The callback below handles each of
   * them, e.g. ACTION_SEEK_TO lets a system seek bar reach onSeekTo.
   */
  private static final long ACTIONS = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
      | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT
      | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_STOP | PlaybackState.ACTION_SEEK_TO;

  private MediaSession mediaSession;

  @SuppressWarnings("deprecation")
  public MediaSessionProvider(Context context) {
    mediaSession = new MediaSession(context, "QuadaTor");
    // These flags are deprecated, which the suppression covers; older platforms need them to
    // deliver media buttons and transport controls to this session.
    mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
    mediaSession.setCallback(new MediaSession.Callback() {
      @Override
      public void onPlay() {
        // Runs only when the manager isn't in PLAYING, so a second play press leaves playback as
        // it is.
        if (!isPlaying()) QuadaTorApplication.getPlaylistManager().invokePausePlay();
      }

      @Override
      public void onPause() {
        if (isPlaying()) QuadaTorApplication.getPlaylistManager().invokePausePlay();
      }

      @Override
      public void onSkipToNext() {
        QuadaTorApplication.getPlaylistManager().invokeNext();
      }

      @Override
      public void onSkipToPrevious() {
        QuadaTorApplication.getPlaylistManager().invokePrevious();
      }

      @Override
      public void onStop() {
        QuadaTorApplication.getPlaylistManager().invokeStop();
      }

      @Override
      public void onSeekTo(long position) {
        // The system gives the position in milliseconds, and it goes straight to invokeSeekEnded.
        QuadaTorApplication.getPlaylistManager().invokeSeekEnded(position);
      }
    });
  }

  private boolean isPlaying() {
    return QuadaTorApplication.getPlaylistManager().getCurrentPlaybackState() == com.devbrackets.android.playlistcore.data.PlaybackState.PLAYING;
  }

  @Override
  public MediaSession get() {
    return mediaSession;
  }

  @Override
  public void update(PlaylistItem item, boolean playing, long position, long duration) {
    // With no item the session goes inactive and keeps the metadata and state it already had.
    mediaSession.setActive(item != null);
    if (item == null) return;

    mediaSession.setMetadata(new MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, item.getTitle())
        .putString(MediaMetadata.METADATA_KEY_ARTIST, item.getArtist())
        .putString(MediaMetadata.METADATA_KEY_ALBUM, item.getAlbum())
        .putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
        .build());
    // The speed is 1 while playing and 0 while paused, so the reported position advances only
    // during playback.
    mediaSession.setPlaybackState(new PlaybackState.Builder()
        .setActions(ACTIONS)
        .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, position, playing ? 1f : 0f)
        .build());
  }

  @Override
  public void release() {
    mediaSession.release();
  }
}
