package com.quadator.app.managers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.orm.SugarContext;
import com.quadator.app.R;
import com.quadator.app.managers.ads.AdManager;
import com.quadator.app.managers.jobs.AppJobCreator;
import com.quadator.app.managers.player.PlaylistManager;
import com.quadator.app.util.CalligraphySetup;

/**
 * The app process. It gives static access to the application context, the default shared
 * preferences and the one playlist manager, and starts what nothing else starts: the local
 * database, fonts, the notification channel, the background jobs and the ads.
 */
public class QuadaTorApplication extends Application {

    /**
     * The channel that the push and download notifications are posted on.
     */
    static final String NOTIFICATION_CHANNEL_ID = "quadator_channel_01";

    private static QuadaTorApplication instance;

    private PlaylistManager playlistManager;

    /**
     * Null until the application has been created.
     */
    public static Context getContext() {
        return instance;
    }

    public static PlaylistManager getPlaylistManager() {
        return instance.playlistManager;
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        SugarContext.init(this);
        CalligraphySetup.initFonts(this);
        createNotificationChannel();
        playlistManager = new PlaylistManager(this);

        // The jobs and the ads read the remote config that Sugar stores, so they start last.
        AppJobCreator.init(this).scheduleAll();
        AdManager.init(this);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
