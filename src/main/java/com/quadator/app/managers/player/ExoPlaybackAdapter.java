/*
 * Plays PlaylistTrack items through an exomedia AudioPlayer. playItem sets a downloaded track's
 * local URI straight on the player; any other track goes to a StreamResolveTask, which calls back
 * onStreamResolved with a stream URL to prepare, or onStreamFailed to report the failure and
 * advance the playlist. Both paths clear prepared and bufferedPercent before preparing, and the
 * base class sets prepared again when the player reports ready. Only one resolve task is kept, and
 * starting another or playing a downloaded item cancels the one before it.
 */
package com.quadator.app.managers.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;

import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.SongPlayFailedEvent;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.SongStream;

/**
 * Playback adapter that plays tracks through an exomedia player,
 * resolving the song stream first when the track is not available locally.
 */
public class ExoPlaybackAdapter extends BasePlaybackAdapter implements StreamResolveListener {

  @NonNull
  private com.devbrackets.android.exomedia.AudioPlayer player;
  /**
   * Held only so the latest lookup can be cancelled when another item starts.
   */
  private StreamResolveTask resolveTask;

  public ExoPlaybackAdapter(@NonNull Context context) {
    super();
    // Built on the application context, so the player is not tied to a shorter-lived Context
    // passed in.
    player = new com.devbrackets.android.exomedia.AudioPlayer(context.getApplicationContext());
    player.setOnErrorListener(this);
    player.setOnPreparedListener(this);
    player.setOnCompletionListener(this);
    player.setOnSeekCompletionListener(this);
    player.setOnBufferUpdateListener(this);

    // A partial wake lock keeps the CPU running during playback with the screen off.
    player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
  }

  private void resolveStream() {
    // Reads the playlist manager's current item, not the item passed to playItem.
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().getCurrentItem();
    // With no current item or song, the player gets a null source and no lookup starts.
    if (currentItem == null || currentItem.getSong() == null) {
      player.setDataSource(null);
      return;
    }
    // Cancels the earlier lookup before starting one for the new song.
    if (resolveTask != null) resolveTask.cancel(true);
    resolveTask = new StreamResolveTask(currentItem.getSong(), this);
    resolveTask.execute();
  }

  @Override
  public boolean isPlaying() {
    return player.isPlaying();
  }

  @Override
  public void play() {
    player.start();
  }

  @Override
  public void reset() {
    player.reset();
  }

  @Override
  public void stop() {
    player.stopPlayback();
  }

  @Override
  public void release() {
    player.release();
  }

  @Override
  public void pause() {
    player.pause();
  }

  @Override
  public void setVolume(@FloatRange(from = 0, to = 1) float volumeLeft, @FloatRange(from = 0, to = 1) float volumeRight) {
    player.setVolume(volumeLeft, volumeRight);
  }

  @Override
  public void playItem(PlaylistTrack currentItem) {
    // A null item is ignored and the player keeps its current source.
    if (currentItem == null) return;

    // When getDownloaded() holds, getDownloadedMediaUri() is parsed as the URI directly. All other
    // items go through stream resolution.
    if(currentItem.getDownloaded()) {
      // Cancels any pending lookup for an earlier item before the local source is set.
      if (resolveTask != null) resolveTask.cancel(true);
      try {
        // Reset before switching source, so getCurrentPosition and getDuration return 0 until the
        // base class's onPrepared() marks the adapter prepared again.
        prepared = false;
        bufferedPercent = 0;
        player.setDataSource(Uri.parse(currentItem.getDownloadedMediaUri()));
        player.prepareAsync();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      resolveStream();
    }
  }

  @Override
  public long getCurrentPosition() {
    // Returns 0 until the player reports preparation of the current source, for example right
    // after playItem switches tracks.
    return prepared ? player.getCurrentPosition() : 0;
  }

  @Override
  public void seekTo(@androidx.annotation.IntRange(from = 0) long milliseconds) {
    // The cast to int holds positions up to Integer.MAX_VALUE milliseconds, about 24.8 days;
    // larger values wrap.
    player.seekTo((int) milliseconds);
  }

  @Override
  public long getDuration() {
    return prepared ? player.getDuration() : 0;
  }

  @Override
  public int getBufferedPercent() {
    return bufferedPercent;
  }

  @Override
  public boolean getHandlesOwnAudioFocus() {
    // false leaves audio focus to playlistcore rather than this adapter.
    return false;
  }

  @Override
  public boolean handlesItem(@NonNull PlaylistTrack item) {
    // Only items whose media type is 1 are routed to this adapter.
    return item.getMediaType() == 1;
  }

  @Override
  public void onStreamResolved(SongStream stream) {
    // Play streams whenever they arrive.
    try {
      // Same reset as the downloaded path in playItem, so position and duration read 0 until the
      // new stream is prepared.
      prepared = false;
      bufferedPercent = 0;
      player.setDataSource(Uri.parse(stream.getStreamUrl()));
      player.prepareAsync();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The stream is attached to whichever item is current when the callback arrives, even if
    // setting the source threw.
    attachResolvedSource(stream);
  }

  private void attachResolvedSource(SongStream stream) {
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().getCurrentItem();
    // No current item leaves nothing to attach; a null stream clears the item's stored stream.
    if (currentItem == null) return;
    currentItem.setSongStream(stream);
  }


  @Override
  public void onStreamFailed(String message, String code) {
    // Detach the resolved source when there's an error.
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().getCurrentItem();
    player.setDataSource(null);
    attachResolvedSource(null);
    // The song comes from the item read before clearing, and is null when the playlist has no
    // current item.
    EventBus.post(new SongPlayFailedEvent(currentItem != null ? currentItem.getSong() : null, message, code));
    // invokeStop runs before next, so the playlist advances from a stopped state.
    QuadaTorApplication.getPlaylistManager().invokeStop();
    QuadaTorApplication.getPlaylistManager().next();
  }

  @Override
  public void setMediaStatusListener(@NonNull com.devbrackets.android.playlistcore.listener.MediaStatusListener<PlaylistTrack> listener) {
    super.setMediaStatusListener(listener);
  }
}
