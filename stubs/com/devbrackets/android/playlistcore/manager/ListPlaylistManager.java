/*
 * Stand-in for PlaylistCore (com.devbrackets.android.playlistcore), which no registry serves.
 * Written from this app's callers, under the names they use: the playlist manager that holds
 * the queue, the current position, the media players, the listeners and the last state and
 * progress. Playback runs in the service (serviceClass), which it starts on the first play.
 */
package com.devbrackets.android.playlistcore.manager;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.ProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListPlaylistManager<I extends PlaylistItem> {
    public static final String EXTRA_SEEK_POSITION = "com.devbrackets.android.playlistcore.SEEK_POSITION";
    public static final String EXTRA_START_PAUSED = "com.devbrackets.android.playlistcore.START_PAUSED";

    protected final Application application;
    private final Class<? extends Service> serviceClass;
    private final List<I> items = new ArrayList<>();
    private int position = -1;
    private final List<com.devbrackets.android.playlistcore.api.MediaPlayerApi<I>> mediaPlayers = new ArrayList<>();
    private final List<com.devbrackets.android.playlistcore.listener.PlaylistListener<I>> playlistListeners = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler<I> playlistHandler;
    private PlaybackState state = PlaybackState.STOPPED;
    private com.devbrackets.android.playlistcore.data.MediaProgress progress;
    private com.devbrackets.android.playlistcore.data.PlaylistItemChange<I> itemChange;

    public ListPlaylistManager(Application application, Class<? extends Service> serviceClass) {
        this.application = application;
        this.serviceClass = serviceClass;
    }

    /** Replaces the queue; the position is kept within it (-1 when empty). */
    public void setParameters(List<? extends I> newItems, int startPosition) {
        items.clear();
        items.addAll(newItems);
        setCurrentPosition(startPosition);
    }

    public void setCurrentPosition(int newPosition) {
        position = items.isEmpty() ? -1 : Math.max(0, Math.min(newPosition, items.size() - 1));
    }

    public void setPlaylistHandler(com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler<I> handler) {
        playlistHandler = handler;
    }

    public void registerPlaylistListener(com.devbrackets.android.playlistcore.listener.PlaylistListener<I> listener) {
        if (!playlistListeners.contains(listener)) playlistListeners.add(listener);
    }

    public void unRegisterPlaylistListener(com.devbrackets.android.playlistcore.listener.PlaylistListener<I> listener) {
        playlistListeners.remove(listener);
    }

    public void registerProgressListener(ProgressListener listener) {
        if (!progressListeners.contains(listener)) progressListeners.add(listener);
    }

    public void unRegisterProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** The current item, or null. */
    public I getCurrentItem() {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** The last item change, or null before the first. */
    public com.devbrackets.android.playlistcore.data.PlaylistItemChange<I> getCurrentItemChange() {
        return itemChange;
    }

    /** Makes the item with that id current; an unknown id changes nothing. */
    public void setCurrentItem(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                position = i;
                return;
            }
        }
    }

    /** Plays the current item from the position, starting the service if it is not running. */
    public void play(long seekPosition, boolean startPaused) {
        if (playlistHandler != null) {
            playlistHandler.play(seekPosition, startPaused);
            return;
        }
        application.startService(new Intent(application, serviceClass)
                .putExtra(EXTRA_SEEK_POSITION, seekPosition)
                .putExtra(EXTRA_START_PAUSED, startPaused));
    }

    public PlaybackState getCurrentPlaybackState() {
        return state;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** The last progress, or null before the first. */
    public com.devbrackets.android.playlistcore.data.MediaProgress getCurrentProgress() {
        return progress;
    }

    public int getItemCount() {
        return items.size();
    }

    public List<com.devbrackets.android.playlistcore.api.MediaPlayerApi<I>> getMediaPlayers() {
        return mediaPlayers;
    }

    public List<I> getItems() {
        return items;
    }

    public boolean isNextAvailable() {
        return position + 1 < items.size();
    }

    public boolean isPreviousAvailable() {
        return position > 0;
    }

    /** Plays the next item, if there is one. */
    public void invokeNext() {
        if (!isNextAvailable()) return;
        position++;
        play(0, false);
    }

    /** Pauses or resumes; with nothing loaded, plays the current item. */
    public void invokePausePlay() {
        if (playlistHandler != null) {
            playlistHandler.togglePlayPause();
        } else {
            play(0, false);
        }
    }

    /** Plays the previous item; on the first item it starts it again. */
    public void invokePrevious() {
        if (isPreviousAvailable()) position--;
        play(0, false);
    }

    /** The user started to seek: progress updates pause until invokeSeekEnded(long). */
    public void invokeSeekStarted() {
        if (playlistHandler != null) playlistHandler.seekStarted();
    }

    /** The user seeked to the position in milliseconds. */
    public void invokeSeekEnded(long seekPosition) {
        if (playlistHandler != null) playlistHandler.seek(seekPosition);
    }

    /** Stops playback. */
    public void invokeStop() {
        if (playlistHandler != null) {
            playlistHandler.stop();
        } else {
            onPlaybackStateChanged(PlaybackState.STOPPED);
        }
    }

    /** Moves to the next item without playing it; returns the new current item. */
    public I next() {
        if (isNextAvailable()) {
            position++;
            onItemChanged();
        }
        return getCurrentItem();
    }

    public void onPlaybackStateChanged(PlaybackState newState) {
        state = newState;
        for (com.devbrackets.android.playlistcore.listener.PlaylistListener<I> listener : playlistListeners) {
            if (listener.onPlaybackStateChanged(newState)) break;
        }
    }

    public void onProgressUpdated(com.devbrackets.android.playlistcore.data.MediaProgress newProgress) {
        progress = newProgress;
        for (ProgressListener listener : progressListeners) {
            if (listener.onProgressUpdated(newProgress)) break;
        }
    }

    /** Tells the listeners which item is current now. */
    public void onItemChanged() {
        I item = getCurrentItem();
        itemChange = new com.devbrackets.android.playlistcore.data.PlaylistItemChange<>(item, isNextAvailable(), isPreviousAvailable());
        for (com.devbrackets.android.playlistcore.listener.PlaylistListener<I> listener : playlistListeners) {
            if (listener.onPlaylistItemChanged(item, isNextAvailable(), isPreviousAvailable())) break;
        }
    }
}
