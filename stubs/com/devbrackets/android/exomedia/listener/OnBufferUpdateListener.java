/*
 * Stand-in for ExoMedia (com.devbrackets.android.exomedia): the 4.x player API this app calls is
 * in no registry. Written from this app's callers, under the names they use.
 */
package com.devbrackets.android.exomedia.listener;

/**
 * Told when the buffered share of the media changed, in percent.
 */
public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
