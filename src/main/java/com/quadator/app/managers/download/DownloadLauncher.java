/*
 * Starts a download by putting the song entry into an intent under EXTRA_DOWNLOAD_ITEM and
 * starting DownloadService, which reads it back under the same key.
 */
package com.quadator.app.managers.download;

import android.content.Intent;

import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.SongEntry;

public class DownloadLauncher {
    static final String EXTRA_DOWNLOAD_ITEM = "download_item";

    public static void launch(SongEntry item) {
        Intent serviceIntent = new Intent(QuadaTorApplication.getContext(), DownloadService.class);
        serviceIntent.putExtra(EXTRA_DOWNLOAD_ITEM, item);
        QuadaTorApplication.getContext().startService(serviceIntent);
    }
}
