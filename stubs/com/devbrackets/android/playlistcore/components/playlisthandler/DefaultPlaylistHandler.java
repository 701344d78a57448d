/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the default playlist handler and
 * its Builder. It plays the manager's current item on the first media player that handles
 * it, reports state and progress to the manager, moves on when an item ends, and keeps the
 * notification and media session up to date.
 */
package com.devbrackets.android.playlistcore.components.playlisthandler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.PlaylistMediaSessionProvider;
import com.devbrackets.android.playlistcore.components.PlaylistNotificationProvider;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

/**
 * Seeks and start-paused requests made before onPrepared are held in pendingSeek and
 * pendingStartPaused, and events from any player other than the current one are ignored. Progress
 * is polled once a second only while the state is PLAYING. In this stub, audio focus is never
 * requested and getHandlesOwnAudioFocus is never read, unlike PlaylistCore's default handler,
 * which manages audio focus for players that don't.
 */
public class DefaultPlaylistHandler<I extends PlaylistItem, M extends ListPlaylistManager<I>>
        extends com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler<I>
        implements com.devbrackets.android.playlistcore.listener.MediaStatusListener<I> {
    public static final int NOTIFICATION_ID = 1001;
    private static final long PROGRESS_INTERVAL = 1000;

    private final Context context;
    private final Class<? extends Service> serviceClass;
    private final M manager;
    private final PlaylistNotificationProvider notificationProvider;
    private final PlaylistMediaSessionProvider sessionProvider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Service service;
    private com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> player;
    private boolean prepared;
    private long pendingSeek;
    private boolean pendingStartPaused;

    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (player != null && player.isPlaying()) handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    protected DefaultPlaylistHandler(Builder<I, M> builder) {
        context = builder.context;
        serviceClass = builder.serviceClass;
        manager = builder.manager;
        notificationProvider = builder.notificationProvider;
        sessionProvider = builder.sessionProvider;
    }

    @Override
    public void setup(Service service) {
        this.service = service;
        manager.setPlaylistHandler(this);
    }

    /** The service's players are already released when this runs, so they are not touched. */
    @Override
    public void release() {
        handler.removeCallbacks(progressPoll);
        player = null;
        prepared = false;
        if (service != null) service.stopForeground(true);
        if (sessionProvider != null) sessionProvider.release();
        manager.setPlaylistHandler(null);
        manager.onPlaybackStateChanged(PlaybackState.STOPPED);
        service = null;
    }

    @Override
    public void play(long seekPosition, boolean startPaused) {
        handler.removeCallbacks(progressPoll);
        if (player != null) player.stop();
        prepared = false;
        I item = manager.getCurrentItem();
        player = item == null ? null : findPlayer(item);
        manager.onItemChanged();
        if (item == null) {
            setState(PlaybackState.STOPPED);
            return;
        }
        if (player == null) {
            setState(PlaybackState.ERROR);
            return;
        }
        pendingSeek = seekPosition;
        pendingStartPaused = startPaused;
        player.setMediaStatusListener(this);
        setState(PlaybackState.PREPARING);
        player.playItem(item);
    }

    private com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> findPlayer(I item) {
        for (com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> candidate : manager.getMediaPlayers()) {
            if (candidate.handlesItem(item)) return candidate;
        }
        return null;
    }

    @Override
    public void togglePlayPause() {
        if (player == null) {
            play(0, false);
        } else if (!prepared) {
            pendingStartPaused = !pendingStartPaused;
        } else if (player.isPlaying()) {
            player.pause();
            setState(PlaybackState.PAUSED);
        } else {
            player.play();
            setState(PlaybackState.PLAYING);
        }
    }

    @Override
    public void seekStarted() {
        handler.removeCallbacks(progressPoll);
    }

    @Override
    public void seek(long position) {
        if (player == null || !prepared) {
            pendingSeek = position;
            return;
        }
        setState(PlaybackState.SEEKING);
        player.seekTo(position);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressPoll);
        updateProgress();
        if (player != null) player.stop();
        player = null;
        prepared = false;
        setState(PlaybackState.STOPPED);
    }

    @Override
    public void updateMediaControls() {
        if (service == null) return;
        I item = manager.getCurrentItem();
        boolean playing = manager.getCurrentPlaybackState() == PlaybackState.PLAYING;
        if (sessionProvider != null) {
            sessionProvider.update(item, playing, player != null && prepared ? player.getCurrentPosition() : 0,
                    player != null && prepared ? player.getDuration() : 0);
        }
        if (notificationProvider == null || item == null || manager.getCurrentPlaybackState() == PlaybackState.STOPPED) {
            service.stopForeground(true);
            return;
        }
        Notification notification = notificationProvider.buildNotification(item, playing,
                sessionProvider != null ? sessionProvider.get() : null, serviceClass);
        if (playing) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            service.stopForeground(false);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onRemotePlaybackStateUpdated(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> newPlayer,
            com.devbrackets.android.playlistcore.api.MediaPlayerApi.RemoteConnectionState reason) {
        I item = manager.getCurrentItem();
        if (item == null || player == null) return;
        com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> target = findPlayer(item);
        if (target == null || target == player) return;
        long position = prepared ? player.getCurrentPosition() : pendingSeek;
        play(position, manager.getCurrentPlaybackState() != PlaybackState.PLAYING);
    }

    @Override
    public void onPrepared(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> source) {
        if (source != player) return;
        prepared = true;
        if (pendingSeek > 0) source.seekTo(pendingSeek);
        if (pendingStartPaused) {
            setState(PlaybackState.PAUSED);
        } else {
            source.play();
            setState(PlaybackState.PLAYING);
        }
    }

    @Override
    public void onCompletion(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> source) {
        if (source != player) return;
        handler.removeCallbacks(progressPoll);
        if (manager.isNextAvailable()) {
            manager.invokeNext();
        } else {
            stop();
        }
    }

    @Override
    public void onSeekComplete(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> source) {
        if (source != player || !prepared) return;
        setState(source.isPlaying() ? PlaybackState.PLAYING : PlaybackState.PAUSED);
    }

    @Override
    public boolean onError(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> source) {
        if (source != player) return false;
        handler.removeCallbacks(progressPoll);
        updateProgress();
        player = null;
        prepared = false;
        setState(PlaybackState.ERROR);
        return true;
    }

    @Override
    public void onBufferingUpdate(com.devbrackets.android.playlistcore.api.MediaPlayerApi<I> source, int percent) {
        if (source == player && !player.isPlaying()) updateProgress();
    }

    /**
     * Progress is sent before the state, so state listeners read the progress of that moment.
     * After a stop or an error there is no player, and the last progress stays.
     */
    private void setState(PlaybackState state) {
        updateProgress();
        manager.onPlaybackStateChanged(state);
        handler.removeCallbacks(progressPoll);
        if (state == PlaybackState.PLAYING) handler.postDelayed(progressPoll, PROGRESS_INTERVAL);
        updateMediaControls();
    }

    private void updateProgress() {
        if (player == null) return;
        manager.onProgressUpdated(new com.devbrackets.android.playlistcore.data.MediaProgress(
                prepared ? player.getCurrentPosition() : 0, player.getBufferedPercent(),
                prepared ? player.getDuration() : 0));
    }

    /** Builds the handler. */
    public static class Builder<I extends PlaylistItem, M extends ListPlaylistManager<I>> {
        final Context context;
        final Class<? extends Service> serviceClass;
        final M manager;
        final PlaylistNotificationProvider notificationProvider;
        PlaylistMediaSessionProvider sessionProvider;

        public Builder(Context context, Class<? extends Service> serviceClass, M manager,
                PlaylistNotificationProvider notificationProvider) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.manager = manager;
            this.notificationProvider = notificationProvider;
        }

        /** Sets the media session provider. */
        public Builder<I, M> setMediaSessionProvider(PlaylistMediaSessionProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        /** Builds the handler. */
        public DefaultPlaylistHandler<I, M> build() {
            return new DefaultPlaylistHandler<>(this);
        }
    }
}
