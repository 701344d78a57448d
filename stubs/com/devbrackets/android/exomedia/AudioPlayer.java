/*
 * Stand-in for ExoMedia (com.devbrackets.android.exomedia): the 4.x player API this app calls is
 * in no registry. Written from this app's callers, under the names they use: the audio player,
 * which hands playback to the platform's android.media.MediaPlayer. Its events arrive on the
 * looper of the thread that created it.
 */
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private com.devbrackets.android.exomedia.listener.OnBufferUpdateListener bufferListener;
    private com.devbrackets.android.exomedia.listener.OnCompletionListener completionListener;
    private com.devbrackets.android.exomedia.listener.OnErrorListener errorListener;
    private com.devbrackets.android.exomedia.listener.OnPreparedListener preparedListener;
    private com.devbrackets.android.exomedia.listener.OnSeekCompletionListener seekListener;

    public AudioPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferListener != null) bufferListener.onBufferingUpdate(percent);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onCompletion();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return reportError(new IOException("MediaPlayer error " + what + ", " + extra));
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared();
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (seekListener != null) seekListener.onSeekComplete();
        });
    }

    private boolean reportError(Exception e) {
        return errorListener != null && errorListener.onError(e);
    }

    public void setOnBufferUpdateListener(com.devbrackets.android.exomedia.listener.OnBufferUpdateListener listener) {
        bufferListener = listener;
    }

    public void setOnCompletionListener(com.devbrackets.android.exomedia.listener.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(com.devbrackets.android.exomedia.listener.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(com.devbrackets.android.exomedia.listener.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompletionListener(com.devbrackets.android.exomedia.listener.OnSeekCompletionListener listener) {
        seekListener = listener;
    }

    /** Sets the wake lock mode (a PowerManager flag) held while playing. */
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    /** Sets the audio stream type (an AudioManager STREAM_ value). */
    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    /** Sets the media to play; null only clears the current one. A source that can't be read is reported as an error. */
    public void setDataSource(Uri uri) {
        prepared = false;
        mediaPlayer.reset();
        if (uri == null) return;
        try {
            mediaPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            reportError(e);
        }
    }

    /** Prepares the media without blocking; the prepared listener follows. */
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Starts playback. */
    public void start() {
        if (prepared) mediaPlayer.start();
    }

    /** Pauses playback. */
    public void pause() {
        if (prepared) mediaPlayer.pause();
    }

    /** Releases the player; it is not used again. */
    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    /** Clears the media. */
    public void reset() {
        prepared = false;
        mediaPlayer.reset();
    }

    /** Stops playback; the media must be set again to play. */
    public void stopPlayback() {
        if (prepared) mediaPlayer.stop();
        prepared = false;
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int milliseconds) {
        if (prepared) mediaPlayer.seekTo(milliseconds);
    }
}
