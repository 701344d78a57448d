/*
 * Runs each queued download request: onHandleIntent unpacks the song entry, builds a DownloadTask,
 * shows a notification for it and starts it with the service as its listener. Only one
 * notification builder is kept at a time, so showing a new download cancels the previous
 * notification, and progress for any other notification id is dropped. Error and completion
 * callbacks cancel the notification and post a toast to the main looper. The notification methods
 * are synchronized because the worker thread and task callbacks on other threads reach the shared
 * builder and current id.
 */
package com.quadator.app.managers.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.quadator.app.R;
import com.quadator.app.image.NotificationUtils;
import com.quadator.app.image.StringUtils;
import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.models.Song;
import com.quadator.app.models.SongEntry;
import com.quadator.app.views.widgets.ToastBuilder;

public class DownloadService extends IntentService implements DownloadListener {

    /**
     * Builder of the notification shown for currentNotificationId; null when no download owns a
     * notification, which turns updateProgress into a no-op.
     */
    NotificationCompat.Builder notificationBuilder;

    /**
     * Notification id of the download that owns notificationBuilder.
     */
    private int currentNotificationId;

    /**
     * The name is given to the worker thread on which IntentService runs onHandleIntent.
     */
    public DownloadService() {
        super("DownloadService");
    }

    private void startDownload(SongEntry item) {
        // The file is named after the song with an .mp3 suffix, so a song named Intro is saved as
        // Intro.mp3.
        String fileName = String.format("%s.mp3", item.getSong().getName());
        // Ids come from the clock modulo 10000, so they fall in 0..9999; a clock reading of
        // 123456789 ms gives 6789.
        int notificationId = this.generateNotificationId(item);
        DownloadTask task = new DownloadTask(
                QuadaTorApplication.getContext(),
                item.getSource(),
                fileName,
                notificationId);
        // showNotification makes this id current, so progress from this task is accepted and any
        // earlier download's notification is cancelled.
        this.showNotification(item.getSong(),  notificationId);
        // When the file already exists, start calls onComplete, which removes this notification.
        task.start(this);
    }

    private int generateNotificationId(SongEntry item) {
        // Generate a notification ID by current time
        return (int) (System.currentTimeMillis() % 10000);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SongEntry item = null;
        // A missing extra leaves item null; that, a blank source or a missing song drops the
        // intent without showing any notification.
        if (intent.getSerializableExtra(DownloadLauncher.EXTRA_DOWNLOAD_ITEM) != null) {
            item = (SongEntry) intent.getSerializableExtra(DownloadLauncher.EXTRA_DOWNLOAD_ITEM);
        }
        if (item != null && !StringUtils.isBlank(item.getSource()) && item.getSong() != null) {
            // Now we can start the download task
            this.startDownload(item);
        }
    }

    @Override
    public void onProgress(DownloadTask task, int progress) {
        // The progress value is a whole percent computed by the task from bytes read and the
        // declared size.
        updateProgress(task, progress);
    }

    @Override
    public void onError(DownloadTask task, Throwable error) {
        // onError is called from the task's background thread, so after the notification is
        // cancelled the toast is posted to the main looper.
        this.cancelNotification(task.getNotificationId());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastBuilder
                        .create(getApplicationContext())
                        .setMessageResId(R.string.message_song_download_in_notification_error)
                        .show();
            }
        });
    }

    public synchronized void updateProgress(DownloadTask task, int progress) {
        // Updates from a task whose id is no longer current are dropped, so an older download
        // cannot overwrite the newer one's notification.
        if(notificationBuilder == null || task.getNotificationId() != currentNotificationId) {
            return;
        }
        notificationBuilder.setAutoCancel(true);
        // Switches to a determinate bar out of 100; a progress of 40 fills 40 percent of it.
        notificationBuilder.setProgress(100, progress, false);
        NotificationUtils.notify("download_notification", task.getNotificationId(),  notificationBuilder);
    }

    public synchronized void showNotification(Song song, int notificationId) {
        // Only one download notification is kept; the previous one is cancelled before this one
        // takes its place.
        if(notificationBuilder != null) {
            this.cancelNotification(currentNotificationId);
        }
        currentNotificationId = notificationId;
        // setProgress(0, 0, true) shows an indeterminate bar until the first progress update
        // arrives.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "quadator_channel_01")
                .setContentTitle(song.getName())
                .setContentText(QuadaTorApplication.getContext().getString(R.string.message_song_download_notification_contents))
                .setAutoCancel(false)
                .setOngoing(false)
                .setProgress(0, 0, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Lollipop and later use the transparent launcher drawable as the small icon; older
        // releases use the mipmap launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder
                    .setSmallIcon(R.drawable.ic_launcher_transparent);
        } else {
            notificationBuilder
                    .setSmallIcon(R.mipmap.ic_launcher);
        }
        // The tag and id together identify the notification; updateProgress and cancelNotification
        // use the same tag so they reach this one.
        NotificationUtils.notify("download_notification", notificationId, notificationBuilder);
    }

    public synchronized void cancelNotification(final int notificationId) {
        // The cancel is posted to the main thread, but the builder of the current download is
        // cleared at once, so updateProgress stops immediately.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                NotificationUtils.cancel("download_notification", notificationId);
            }
        });
        // Cancelling some other id leaves the current builder in place, so a late callback from an
        // earlier download cannot stop the current one's updates.
        if (notificationId == currentNotificationId) {
            notificationBuilder = null;
        }
    }

    @Override
    public void onComplete(DownloadTask task, final boolean success) {
        // The notification is removed before the toast is posted. An incomplete download gets the
        // error toast.
        this.cancelNotification(task.getNotificationId());
        // onComplete runs on the worker thread when start finds the file already present or
        // unresolved, and otherwise from onPostExecute, so the toast is posted either way.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastBuilder
                        .create(getApplicationContext())
                        .setMessageResId(success ? R.string.message_song_download_success
                                : R.string.message_song_download_in_notification_error)
                        .show();
            }
        });
    }
}
