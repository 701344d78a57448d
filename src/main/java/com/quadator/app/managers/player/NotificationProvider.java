/*
 * Builds the playback notification for the current item and loads the item's artwork with Picasso.
 * Each build passes the item's url to loadArtwork. A new url clears the stored bitmap and starts a
 * load, so that notification has no large icon yet. When the bitmap arrives, the target stores it
 * and calls the update listener. The rebuild that follows finds the same url and uses the stored
 * bitmap. Tapping the notification opens MainActivity, dismissing it sends the service
 * ACTION_STOP, and its one action sends ACTION_PLAY_PAUSE.
 */
package com.quadator.app.managers.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.session.MediaSession;
import android.os.Build;
import android.text.TextUtils;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.PlaylistNotificationProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.quadator.app.R;
import com.quadator.app.activities.MainActivity;

/**
 * The media notification of the playing item, on channel "quadator_channel_01", with a play/pause
 * action. The item's artwork loads in the background; the update listener is told once it is
 * there, so the notification can be built again with it.
 */
public class NotificationProvider implements PlaylistNotificationProvider {
  /**
   * Notifications built on Android O and later use this channel id, which must match a channel
   * registered with the system.
   */
  public static final String CHANNEL_ID = "quadator_channel_01";

  private Context context;
  private UpdateListener updateListener;
  private String artworkUrl;
  /**
   * The bitmap for artworkUrl. It is null while loading, after a failed load, or when the url is
   * empty.
   */
  private Bitmap artwork;

  /**
   * Held here because Picasso keeps only a weak reference to its target.
   */
  private Target artworkTarget = new Target() {
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      artwork = bitmap;
      // updateListener must not be null; it is the one that triggers the rebuild that shows this
      // bitmap.
      updateListener.onUpdated();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
  };

  public interface UpdateListener {
    void onUpdated();
  }

  public NotificationProvider(Context context, UpdateListener updateListener) {
    this.context = context;
    this.updateListener = updateListener;
  }

  @Override
  public Notification buildNotification(PlaylistItem item, boolean playing, MediaSession session,
      Class<? extends Service> serviceClass) {
    loadArtwork(item.getArtworkUrl());

    // Notification channels exist only from API 26 (O), so older versions use the constructor
    // without a channel.
    Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? new Notification.Builder(context, CHANNEL_ID)
        : new Notification.Builder(context);
    // The small icon is always the play arrow; only the action's icon and label follow the playing
    // state.
    int playPauseIcon = playing ? R.drawable.playlistcore_ic_pause_white : R.drawable.playlistcore_ic_play_arrow_white;
    // Because ongoing follows playing, the user can swipe the notification away only while paused,
    // and that sends ACTION_STOP through the delete intent.
    builder.setSmallIcon(R.drawable.playlistcore_ic_play_arrow_white)
        .setContentTitle(item.getTitle())
        .setContentText(item.getArtist())
        .setLargeIcon(artwork)
        .setOngoing(playing)
        .setVisibility(Notification.VISIBILITY_PUBLIC)
        .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
        .setDeleteIntent(serviceIntent(serviceClass, com.devbrackets.android.playlistcore.service.BasePlaylistService.ACTION_STOP))
        .addAction(playPauseIcon, context.getString(playing ? R.string.media_pause : R.string.media_play),
            serviceIntent(serviceClass, com.devbrackets.android.playlistcore.service.BasePlaylistService.ACTION_PLAY_PAUSE));

    // Index 0 is the play/pause action, the only one added, so it also shows in the compact view.
    Notification.MediaStyle style = new Notification.MediaStyle().setShowActionsInCompactView(0);
    // The token links the notification to the media session so the system can reach its controls;
    // with a null session the style has no token.
    if (session != null) style.setMediaSession(session.getSessionToken());
    return builder.setStyle(style).build();
  }

  private PendingIntent serviceIntent(Class<? extends Service> serviceClass, String action) {
    Intent intent = new Intent(context, serviceClass).setAction(action);
    // Each action's hash code becomes its own request code, so ACTION_STOP and ACTION_PLAY_PAUSE
    // get separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes each one.
    return PendingIntent.getService(context, action.hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Loads only when the url changed; until the new image arrives the notification has none.
   */
  private void loadArtwork(String url) {
    // TextUtils.equals treats two nulls as equal, so a null url after a null url does nothing.
    if (TextUtils.equals(url, artworkUrl)) return;
    artworkUrl = url;
    artwork = null;
    // A null or empty url leaves artwork null and starts no load.
    if (TextUtils.isEmpty(url)) return;
    // Loading into the same target cancels any earlier request to it, so only the newest url can
    // set the artwork.
    Picasso.with(context).load(url).into(artworkTarget);
  }
}
