/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the playlist service. It creates
 * the playlist handler, hands it to the manager, and carries out the manager's play requests and
 * the notification's actions.
 */
package com.devbrackets.android.playlistcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

public abstract class BasePlaylistService<I extends PlaylistItem, M extends ListPlaylistManager<I>> extends Service {
    public static final String ACTION_PLAY_PAUSE = "com.devbrackets.android.playlistcore.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.devbrackets.android.playlistcore.NEXT";
    public static final String ACTION_PREVIOUS = "com.devbrackets.android.playlistcore.PREVIOUS";
    public static final String ACTION_STOP = "com.devbrackets.android.playlistcore.STOP";

    private PlaylistHandler<I> playlistHandler;

    /** Creates the playlist handler. */
    protected abstract PlaylistHandler<I> newPlaylistHandler();

    /** The playlist manager this service plays for. */
    protected abstract M getPlaylistManager();

    /** The playlist handler, created on first use. */
    public PlaylistHandler<I> getPlaylistHandler() {
        if (playlistHandler == null) playlistHandler = newPlaylistHandler();
        return playlistHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getPlaylistHandler().setup(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY_PAUSE.equals(action)) {
            getPlaylistManager().invokePausePlay();
        } else if (ACTION_NEXT.equals(action)) {
            getPlaylistManager().invokeNext();
        } else if (ACTION_PREVIOUS.equals(action)) {
            getPlaylistManager().invokePrevious();
        } else if (ACTION_STOP.equals(action)) {
            getPlaylistManager().invokeStop();
        } else if (intent != null && intent.hasExtra(ListPlaylistManager.EXTRA_SEEK_POSITION)) {
            getPlaylistHandler().play(intent.getLongExtra(ListPlaylistManager.EXTRA_SEEK_POSITION, 0),
                    intent.getBooleanExtra(ListPlaylistManager.EXTRA_START_PAUSED, false));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        getPlaylistHandler().release();
        playlistHandler = null;
        super.onDestroy();
    }
}
