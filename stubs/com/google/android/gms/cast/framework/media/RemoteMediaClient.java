/*
 * Stand-in for the Google Cast framework (com.google.android.gms.cast.framework.media), which no
 * registry serves: controls the media of a cast session. There is no device: it keeps the
 * loaded media, the play state and the position itself, and tells its callbacks of each change.
 */
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private boolean playing;
    private long position;
    private long playingSince;

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        this.mediaInfo = mediaInfo;
        position = playPosition;
        for (Callback callback : new ArrayList<>(callbacks)) callback.onMetadataUpdated();
        setPlaying(autoplay);
    }

    public void play() {
        setPlaying(mediaInfo != null);
    }

    public void pause() {
        setPlaying(false);
    }

    public void stop() {
        mediaInfo = null;
        position = 0;
        setPlaying(false);
    }

    public void seek(long seekPosition) {
        position = seekPosition;
        if (playing) playingSince = SystemClock.elapsedRealtime();
        notifyStatus();
    }

    public void setStreamVolume(double volume) {
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getApproximateStreamPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    /** The duration is unknown without a device. */
    public long getStreamDuration() {
        return 0;
    }

    private void setPlaying(boolean play) {
        position = getApproximateStreamPosition();
        playing = play;
        playingSince = SystemClock.elapsedRealtime();
        notifyStatus();
    }

    private void notifyStatus() {
        for (Callback callback : new ArrayList<>(callbacks)) callback.onStatusUpdated();
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }
    }
}
