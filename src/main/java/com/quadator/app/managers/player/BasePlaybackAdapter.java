/*
 * Relays exomedia player callbacks to a single playlistcore MediaStatusListener, passing itself as
 * the player. Subclasses do the actual playback and read prepared and bufferedPercent, which this
 * class updates when the player reports preparation and buffering progress. Every callback is
 * dropped while no listener has been set.
 */
package com.quadator.app.managers.player;

import androidx.annotation.NonNull;

import com.quadator.app.models.PlaylistTrack;

/**
 * A simple playback adapter that forwards the exomedia player events
 * to the playlist listener provided to this adapter.
 */
public abstract class BasePlaybackAdapter implements com.devbrackets.android.playlistcore.api.MediaPlayerApi<PlaylistTrack>,
    com.devbrackets.android.exomedia.listener.OnPreparedListener, com.devbrackets.android.exomedia.listener.OnCompletionListener,
    com.devbrackets.android.exomedia.listener.OnErrorListener, com.devbrackets.android.exomedia.listener.OnSeekCompletionListener,
    com.devbrackets.android.exomedia.listener.OnBufferUpdateListener {
  protected int bufferedPercent;
  protected boolean prepared;
  protected com.devbrackets.android.playlistcore.listener.MediaStatusListener<PlaylistTrack> listener;

  @Override
  public void setMediaStatusListener(@NonNull com.devbrackets.android.playlistcore.listener.MediaStatusListener<PlaylistTrack> listener) {
    this.listener = listener;
  }

  @Override
  public void onPrepared() {
    // prepared is set before the listener is told, so the listener can already read a real
    // position and duration.
    prepared = true;

    if (listener != null)
      listener.onPrepared(this);
  }

  @Override
  public void onSeekComplete() {
    if (listener != null)
      listener.onSeekComplete(this);
  }

  @Override
  public void onCompletion() {
    if (listener != null)
      listener.onCompletion(this);
  }

  @Override
  public boolean onError(Exception e) {
    // With no listener the error is reported as unhandled by returning false.
    return listener != null && listener.onError(this);
  }

  @Override
  public void onBufferingUpdate(int percent) {
    // Stored even without a listener, so getBufferedPercent in subclasses stays current.
    bufferedPercent = percent;

    if (listener != null)
      listener.onBufferingUpdate(this, percent);
  }

}
