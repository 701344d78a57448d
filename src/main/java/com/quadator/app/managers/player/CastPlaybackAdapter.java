/*
 * Plays playlist tracks on a cast device through the session's RemoteMediaClient, and follows cast
 * sessions as they start, resume and end. playItem starts a StreamResolveTask. Its result comes
 * back to onStreamResolved, which loads the stream URL on the device and sets preparing. The first
 * status update after that reports onPrepared to the media status listener. attach swaps the
 * client and its callback whenever the session changes. While no client is attached, play, pause,
 * seek, volume, position and duration do nothing or return 0 or false. release removes the session
 * listener that the constructor adds.
 */
package com.quadator.app.managers.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.PlaylistTrack;
import com.quadator.app.models.SongStream;

/**
 * Playback adapter that plays tracks on a connected cast device. It handles items only while a
 * cast session is connected; the connection listener is told when one starts or ends, so the
 * playback can move between this adapter and the local one. The stream is resolved first, as in
 * ExoPlaybackAdapter.
 */
public class CastPlaybackAdapter implements com.devbrackets.android.playlistcore.api.MediaPlayerApi<PlaylistTrack>,
    SessionManagerListener<CastSession>, StreamResolveListener {

  /**
   * Called with CONNECTED from onSessionStarted and onSessionResumed, and with DISCONNECTED from
   * onSessionEnded. It must not be null, because those callbacks call it without a check.
   */
  public interface ConnectionListener {
    void onConnectionChanged(@NonNull CastPlaybackAdapter newPlayer,
        @NonNull com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState switchReason);
  }

  /**
   * Called on each metadata update from the remote client. It must not be null, because the
   * callback calls it without a check.
   */
  public interface MediaInfoListener {
    void onMediaInfoChanged(@NonNull CastPlaybackAdapter newPlayer);
  }

  private SessionManager sessionManager;
  private ConnectionListener connectionListener;
  private MediaInfoListener mediaInfoListener;
  private RemoteMediaClient remoteMediaClient;
  private com.devbrackets.android.playlistcore.listener.MediaStatusListener<PlaylistTrack> listener;
  /**
   * The pending stream lookup. A new playItem or stop cancels it, so only the latest item's stream
   * reaches onStreamResolved.
   */
  private StreamResolveTask resolveTask;
  /**
   * Set from loading an item until the device first reports its status.
   */
  private boolean preparing;

  private RemoteMediaClient.Callback clientCallback = new RemoteMediaClient.Callback() {
    @Override
    public void onStatusUpdated() {
      // Only the first status after a load counts as prepared; later status updates are ignored
      // here.
      if (!preparing) return;
      preparing = false;
      if (listener != null) listener.onPrepared(CastPlaybackAdapter.this);
    }

    @Override
    public void onMetadataUpdated() {
      mediaInfoListener.onMediaInfoChanged(CastPlaybackAdapter.this);
    }
  };

  /**
   * Throws IllegalStateException when the cast framework can't start, e.g. without the options
   * provider in the manifest.
   */
  public CastPlaybackAdapter(Context context, ConnectionListener connectionListener, MediaInfoListener mediaInfoListener) {
    this.connectionListener = connectionListener;
    this.mediaInfoListener = mediaInfoListener;
    // This is the shared session manager, and release needs the same instance to remove this
    // listener.
    sessionManager = CastContext.getSharedInstance(context).getSessionManager();
    sessionManager.addSessionManagerListener(this, CastSession.class);
    // The listener only hears later changes, so a session that was already connected is attached
    // here right away.
    attach(sessionManager.getCurrentCastSession());
  }

  private void attach(CastSession session) {
    // Unregistering from the old client first stops a replaced client from still calling
    // clientCallback, e.g. when another session resumes.
    if (remoteMediaClient != null) remoteMediaClient.unregisterCallback(clientCallback);
    // With null, as when a session ends or on release, handlesItem and isPlaying return false.
    remoteMediaClient = session != null ? session.getRemoteMediaClient() : null;
    if (remoteMediaClient != null) remoteMediaClient.registerCallback(clientCallback);
  }

  @Override
  public void onSessionStarted(CastSession session, String sessionId) {
    attach(session);
    // The client is attached before CONNECTED is sent, so handlesItem already returns true when
    // the listener switches playback here.
    connectionListener.onConnectionChanged(this, com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState.CONNECTED);
  }

  @Override
  public void onSessionResumed(CastSession session, boolean wasSuspended) {
    attach(session);
    connectionListener.onConnectionChanged(this, com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState.CONNECTED);
  }

  @Override
  public void onSessionEnded(CastSession session, int error) {
    // The ended session's client is dropped before DISCONNECTED is sent, so the listener already
    // sees handlesItem and isPlaying as false.
    attach(null);
    connectionListener.onConnectionChanged(this, com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState.DISCONNECTED);
  }

  @Override
  public void setMediaStatusListener(@NonNull com.devbrackets.android.playlistcore.listener.MediaStatusListener<PlaylistTrack> listener) {
    this.listener = listener;
  }

  @Override
  public boolean isPlaying() {
    return remoteMediaClient != null && remoteMediaClient.isPlaying();
  }

  @Override
  public void play() {
    if (remoteMediaClient != null) remoteMediaClient.play();
  }

  @Override
  public void reset() {
    stop();
  }

  @Override
  public void stop() {
    if (resolveTask != null) resolveTask.cancel(true);
    // Clearing the flag stops a status update that arrives after stop from reporting onPrepared
    // for the abandoned load.
    preparing = false;
    if (remoteMediaClient != null) remoteMediaClient.stop();
  }

  @Override
  public void release() {
    stop();
    attach(null);
    // This matches the add in the constructor; without it the session manager would keep calling
    // this released adapter.
    sessionManager.removeSessionManagerListener(this, CastSession.class);
  }

  @Override
  public void pause() {
    if (remoteMediaClient != null) remoteMediaClient.pause();
  }

  @Override
  public void setVolume(float volumeLeft, float volumeRight) {
    // The device has only one stream volume, so the louder channel is used, e.g. 0.3 and 0.8 set
    // 0.8.
    if (remoteMediaClient != null) remoteMediaClient.setStreamVolume(Math.max(volumeLeft, volumeRight));
  }

  /**
   * Like the local adapter, every item resolves its stream, which also records the play.
   */
  @Override
  public void playItem(PlaylistTrack item) {
    if (item == null) return;
    // A cancelled lookup's late result is dropped by StreamResolveTask, so after quick skips only
    // the last item is loaded.
    if (resolveTask != null) resolveTask.cancel(true);
    // The flag stays false during the lookup, so status updates from the previous media aren't
    // taken as the new item being prepared.
    preparing = false;
    resolveTask = new StreamResolveTask(item.getSong(), this);
    resolveTask.execute();
  }

  @Override
  public void onStreamResolved(SongStream stream) {
    // The stream is stored on the playlist manager's current item, not on the item that was passed
    // to playItem.
    PlaylistTrack currentItem = QuadaTorApplication.getPlaylistManager().getCurrentItem();
    if (currentItem != null) currentItem.setSongStream(stream);
    // The session may end during the lookup. The stream is still kept on the item, but nothing is
    // loaded and no prepared or error callback follows.
    if (remoteMediaClient == null) return;
    preparing = true;
    // Loads a buffered audio/mpeg stream with autoplay false from 0 ms, so the device waits for
    // play().
    remoteMediaClient.load(new MediaInfo.Builder(stream.getStreamUrl())
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType("audio/mpeg")
        .build(), false, 0);
  }

  @Override
  public void onStreamFailed(String message, String code) {
    preparing = false;
    // A failed lookup ends the preparation and reports onError; nothing is loaded on the device.
    if (listener != null) listener.onError(this);
  }

  @Override
  public long getCurrentPosition() {
    // The client estimates this position from its last status; it is 0 when no client is attached.
    return remoteMediaClient != null ? remoteMediaClient.getApproximateStreamPosition() : 0;
  }

  @Override
  public void seekTo(long milliseconds) {
    if (remoteMediaClient == null) return;
    remoteMediaClient.seek(milliseconds);
    // onSeekComplete is reported as soon as the seek request is sent, not when the device confirms
    // it.
    if (listener != null) listener.onSeekComplete(this);
  }

  @Override
  public long getDuration() {
    return remoteMediaClient != null ? remoteMediaClient.getStreamDuration() : 0;
  }

  /**
   * The device buffers by itself and doesn't report how much.
   */
  @Override
  public int getBufferedPercent() {
    return 0;
  }

  /**
   * The sound plays on the device, so no local audio focus is needed.
   */
  @Override
  public boolean getHandlesOwnAudioFocus() {
    return true;
  }

  /**
   * Only while a session is connected.
   */
  @Override
  public boolean handlesItem(@NonNull PlaylistTrack item) {
    // Only tracks with media type 1 are taken, and only while a client is attached; any other case
    // returns false.
    return remoteMediaClient != null && item.getMediaType() == 1;
  }
}
