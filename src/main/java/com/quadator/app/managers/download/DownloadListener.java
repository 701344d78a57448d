/*
 * Callbacks a DownloadTask sends while its file downloads, fails or finishes.
 */
package com.quadator.app.managers.download;

public interface DownloadListener {
    void onProgress(DownloadTask task, int progress);
    void onError(DownloadTask task, Throwable error);
    void onComplete(DownloadTask task, boolean success);
}
