package com.quadator.app.managers.player;

import android.content.Context;
import android.net.Uri;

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
  private com.devbrackets.android.exomedia.a_2 player;
  private StreamResolveTask resolveTask;

  public ExoPlaybackAdapter(@NonNull Context context) {
    super();
    player = new com.devbrackets.android.exomedia.a_2(context.getApplicationContext());
    // The adapter registers itself for all five exomedia listener interfaces that
    // BasePlaybackAdapter implements.
    player.a((com.devbrackets.android.exomedia.e.OnErrorListener)this);
    player.a((com.devbrackets.android.exomedia.e.OnPreparedListener)this);
    player.a((com.devbrackets.android.exomedia.e.OnCompletionListener)this);
    player.a((com.devbrackets.android.exomedia.e.OnSeekCompletionListener)this);
    player.a((com.devbrackets.android.exomedia.e.OnBufferUpdateListener)this);

    player.a(context, 1);
    player.a(3);
  }

  /**
   * With no current song, the source is cleared and nothing is resolved. Only one resolve task is
   * kept, and an earlier one is cancelled before the next starts.
   */
  private void resolveStream() {
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().b();
    if (currentItem == null || currentItem.getSong() == null) {
      player.a((Uri) null);
      return;
    }
    if (resolveTask != null) resolveTask.cancel(true);
    resolveTask = new StreamResolveTask(currentItem.getSong(), this);
    resolveTask.execute();
  }

  @Override
  public boolean d() {
    return player.j();
  }

  @Override
  public void o() {
    player.o();
  }

  @Override
  public void reset() {
    player.n();
  }

  @Override
  public void stop() {
    player.p();
  }

  @Override
  public void a() {
    player.m();
  }

  @Override
  public void b() {
    player.k();
  }

  @Override
  public void a(@FloatRange(from = 0, to = 1) float volumeLeft, @FloatRange(from = 0, to = 1) float volumeRight) {
    player.a(volumeLeft, volumeRight);
  }

  @Override
  public void b(PlaylistTrack currentItem) {
    if (currentItem == null) return;

    // When a() holds, c() is parsed as the URI directly. All other items go through stream
    // resolution.
    if(currentItem.a()) {
      if (resolveTask != null) resolveTask.cancel(true);
      try {
        // Reset before switching source, so getCurrentPosition and getDuration return 0 until the
        // base class's onPrepared() marks the adapter prepared again.
        prepared = false;
        bufferedPercent = 0;
        player.a(Uri.parse(currentItem.c()));
        player.l();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      resolveStream();
    }
  }

  @Override
  public long getCurrentPosition() {
    return prepared ? player.d() : 0;
  }

  @Override
  public void a(@androidx.annotation.IntRange(from = 0) long milliseconds) {
    // The int cast keeps positions correct only up to Integer.MAX_VALUE ms, about 24.8 days.
    player.b((int) milliseconds);
  }

  @Override
  public long getDuration() {
    return prepared ? player.e() : 0;
  }

  @Override
  public int getBufferedPercent() {
    return bufferedPercent;
  }

  @Override
  public boolean e() {
    return false;
  }

  @Override
  public boolean a(@NonNull PlaylistTrack item) {
    return item.b() == 1;
  }

  @Override
  public void onStreamResolved(SongStream stream) {
    // Play streams whenever they arrive.
    try {
      prepared = false;
      bufferedPercent = 0;
      player.a(Uri.parse(stream.getStreamUrl()));
      player.l();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The stream is attached even when starting playback threw, since the catch only logs.
    attachResolvedSource(stream);
  }

  /**
   * The current item is re-read when the result arrives, not carried over from the request that
   * started the resolve.
   */
  private void attachResolvedSource(SongStream stream) {
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().b();
    if (currentItem == null) return;
    currentItem.setSongStream(stream);
  }


  @Override
  public void onStreamFailed(String message, String code) {
    // Detach the resolved source when there's an error.
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().b();
    player.a((Uri)null);
    attachResolvedSource(null);
    EventBus.post(new SongPlayFailedEvent(currentItem != null ? currentItem.getSong() : null, message, code));
    QuadaTorApplication.getPlaylistManager().A();
    QuadaTorApplication.getPlaylistManager().H();
  }

  @Override
  public void a(@NonNull com.devbrackets.android.playlistcore.f.a_2<PlaylistTrack> listener) {
    super.a(listener);
  }
}
