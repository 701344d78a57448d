package com.quadator.app.image;

import android.os.Environment;

import com.quadator.app.util.Logger;

import java.io.File;

/**
 * Utility class to obtain storage information
 */
public abstract class StorageUtils {

    private static File getStorageDirectory() {
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        // External storage is used only when mounted read-write; otherwise the data directory is
        // used.
        String preferredRoot = ((isExternalStorageWritable() && isExternalStorageAvailable()) ?
                externalRoot : Environment.getDataDirectory().getPath());

        File returnFile = new File(preferredRoot, Environment.DIRECTORY_DOWNLOADS);
        if (!returnFile.exists()) {
            // Creating the directory can fail, and null tells getDownloadDirectory to fall back.
            if (!returnFile.mkdirs()) {
                Logger.logInfo("Oops! Failed to create storage directory");

                return null;
            }
        }

        return returnFile;
    }

    public static File getDownloadDirectory() {
        File storageDirectory = getStorageDirectory();
        // Falls back to the download cache directory when the preferred one cannot be created.
        return storageDirectory == null ?
                Environment.getDownloadCacheDirectory() :
                storageDirectory;
    }


    /**
     * Utility method that checks to see whether
     * External Storage is available or not
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        // A read-only mount also counts as available here.
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Utility method that checks to see whether
     * External Storage is writable or not
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
