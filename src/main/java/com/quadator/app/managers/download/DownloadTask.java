/*
 * Construction resolves the target file once; start sets the listener and either reports success
 * at once when that file is already readable or streams the response on AsyncTask's thread pool.
 * Progress reaches the listener through publishProgress and completion through onPostExecute,
 * while I/O errors are reported from the background thread itself and followed by a failed
 * completion. Any result short of a full download deletes the file before completion is reported.
 */
package com.quadator.app.managers.download;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import com.quadator.app.image.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads one URL into a file in the download directory and reports to a single listener. When
 * the directory is missing or the name resolves outside it, the file stays null and start reports
 * completion as failed.
 */
public class DownloadTask {
    /**
     * The only receiver of callbacks; when null, every notify method does nothing.
     */
    private DownloadListener listener;
    private String fileName;
    private String url;
    /**
     * Target resolved by initFile; stays null when no download directory exists or the name
     * escapes it.
     */
    private File file;
    private Context context;
    private int notificationId;
    /**
     * Handle of the running AsyncTask; assigned only once a download actually starts.
     */
    AsyncTask<String, Long, Boolean> downloadTask;

    public DownloadTask(Context context, String url, String fileName, int notificationId) {
        this.setContext(context);
        this.setUrl(url);
        this.setFileName(fileName);
        this.setNotificationId(notificationId);
        // initFile runs last because it reads the file name set just above.
        this.initFile();
    }

    private void startDownloadTask() {
        if(this.file == null) {
            this.notifyComplete(false);
            return;
        }
        // Parent directories are created only for a new file; if they cannot be made, opening the
        // output stream throws and the error path reports it.
        if (!this.file.exists() && this.file.getParentFile() != null) {
            this.file.getParentFile().mkdirs();
        }

        this.downloadTask = new AsyncTask<String, Long, Boolean>() {
            @Override
            protected Boolean doInBackground(String[] params) {
                OkHttpClient okHttpClient = new OkHttpClient();
                // Keeps up to 5 idle connections alive for 5 * 60 * 1000 ms, that is five minutes.
                okHttpClient.setConnectionPool(new ConnectionPool(5, 5 * 60  * 1000));

                Request request = new Request.Builder().url(url).get().build();
                Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();

                    // Only status 200 counts; any other code closes the body and falls through to
                    // the final return false.
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        InputStream is = null;
                        FileOutputStream fos = null;

                        // contentLength is -1 when the server sends no length; progress then stays
                        // at 0 and the size check after the loop is skipped.
                        try {
                            /**
                             * Read bytes from response
                             */
                            is = body.byteStream();
                            // Bytes buffer
                            byte[] data = new byte[4096];
                            // Total file bytes read
                            long total = 0;
                            // The total bytes of file to be downloaded
                            long fileSize = body.contentLength();
                            // Publish byte position progress
                            publishProgress(0L, fileSize);

                            // Open file for writing
                            fos = new FileOutputStream(file);

                            boolean isOk = true;
                            // Reads up to 4096 bytes per pass until read returns -1 at the end of
                            // the stream.
                            for (;;) {
                                int count = is.read(data);

                                if (count == -1) { // End of file
                                    break;
                                }

                                // Write buffer to file
                                fos.write(data, 0, count);
                                total += count;
                                // Each chunk publishes progress; 409600 of 1024000 bytes becomes
                                // 40 on the listener side.
                                publishProgress(total, fileSize);

                                // Cancellation is checked after every write, so a cancelled task
                                // stops within one buffer and onCancelled deletes the partial
                                // file.
                                if (isCancelled()) {
                                    // The task was cancelled before the file was complete
                                    return false;
                                }
                            }
                            // Flush the buffer to file before we exit the try statement,
                            // to ensure all bytes have been written successfully
                            fos.flush();
                            fos.close();

                            // When a size is declared, bytes read must match it exactly; any
                            // difference reports false.
                            if (fileSize != -1 && total != fileSize) {
                                return false;
                            }
                            return isOk;
                        } catch (IOException e) {
                            // Read or write failures reach the listener here on the background
                            // thread; the false result then also deletes the file and reports a
                            // failed completion.
                            notifyError(e);
                            return false;
                        } finally {
                            // Both streams are closed however the try block exits, including the
                            // early returns.
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        }
                    } else {
                        response.body().close();
                    }
                } catch (IOException e) {
                    notifyError(e);
                    return false;
                }
                // Reached only after a non-200 response.
                return false;
            }

            @Override
            protected void onProgressUpdate(Long[] values) {
                super.onProgressUpdate(values);
                // values holds the byte position and the declared size, in the order they were
                // passed to publishProgress.
                notifyProgress(values[0], values[1]);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Deleting on false before completion means a failed download never leaves a file
                // that isDownloaded would later accept.
                if (!aBoolean) {
                    deleteFile();
                }
                notifyComplete(aBoolean);
            }

            @Override
            protected void onCancelled(Boolean aBoolean) {
                // A cancelled AsyncTask does not reach onPostExecute, so the partial file is
                // removed here and no completion is reported.
                super.onCancelled(aBoolean);
                deleteFile();
            }
        };

        // The shared thread pool lets several downloads run in parallel instead of one after
        // another.
        this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void initFile() {
        File downloadDirectory = StorageUtils.getDownloadDirectory();
        // A null directory leaves file null, which makes start report a failed completion.
        if(downloadDirectory == null) {
            return;
        }
        File target = new File(
                downloadDirectory.getAbsolutePath(),
                this.getFileName());
        // Rejects names that resolve outside the directory, such as ../x.mp3.
        if(!isInsideDirectory(downloadDirectory, target)) {
            return;
        }
        this.file = target;
    }

    private static boolean isInsideDirectory(File directory, File target) {
        try {
            String base = directory.getCanonicalPath();
            // The trailing separator stops a sibling such as /music2 from matching the base
            // /music.
            if(!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            // Canonical paths resolve .. segments and symbolic links before the prefix test.
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be made canonical is treated as outside the directory.
            return false;
        }
    }

    public boolean isDownloaded() {
        // Existence alone is not enough; a file that exists but cannot be read is downloaded
        // again.
        return this.file != null && this.file.exists() && this.file.canRead();
    }


    public DownloadListener getListener() {
        return listener;
    }

    public String getFilePath() {
        // Null until the file exists and is readable.
        return this.isDownloaded() ? this.file.getPath() : null;
    }

    public Context getContext() {
        return context;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public void deleteFile() {
        if(this.file == null) {
            return;
        }
        try {
            // The boolean result of delete is ignored, so a file that cannot be deleted stays in
            // place.
            this.file.delete();
        } catch (Exception ignored) {
            return;
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        // Passes null to start, which clears the listener and then follows start's usual path with
        // no one notified.
        this.start(null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Start the download task
     * The given listener replaces the current one
     */
    public void start(DownloadListener listener) {
        this.setListener(listener);
        // If the file is already downloaded
        if(this.isDownloaded()) {
            // Success is reported synchronously on the caller's thread, with no AsyncTask
            // involved.
            this.notifyComplete(true);
        } else {
            this.startDownloadTask();
        }

    }

    private void notifyComplete(boolean isSuccess) {
        if(this.getListener() != null) {
            this.getListener().onComplete(this, isSuccess);
        }
    }

    private void notifyProgress(Long position, Long total) {
        if(this.getListener() != null) {
            double progress = 0;
            // Progress stays 0 while the size is unknown (-1) or nothing has been read; otherwise
            // 512 of 2048 bytes gives 25.
            if(position > 0 && total > 0) {
                progress = (double) position / (double) total * 100;
            }
            // The cast truncates, so 99.9 percent is reported as 99.
            this.getListener().onProgress(this, (int) progress);
        }
    }

    private void notifyError(Throwable t) {
        if(this.getListener() != null) {
            // Invoked from doInBackground, so listeners receive errors off the main thread.
            this.getListener().onError(this, t);
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
