/*
 * Builds and launches a plain-text share for one item. Subclasses supply the title, id, message,
 * subject and link path, and share() combines them into a send intent opened through a chooser,
 * then logs an analytics share event. A progress dialog is built in the constructor, so a live
 * activity is needed at construction, and share() shows and dismisses it through a main-looper
 * handler.
 */
package com.quadator.app.managers.shares;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadator.app.R;
import com.quadator.app.managers.analytics.events.ShareEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;

public abstract class Sharerable<T> {

    /**
     * Link path prefixes that subclasses place before the remote id, for example ALBUM gives
     * "album".
     */
    public enum SharebleItem {
        SONG("song"),
        ALBUM("album"),
        ARTIST("artist"),
        PLAYLIST("playlist"),
        EVENT("event");

        public final String path;

        SharebleItem(String path) {
            this.path = path;
        }
    }

    T item;
    AppCompatActivity activity;
    /**
     * Bound to the main looper, so dialog calls reach the UI thread whatever thread calls share().
     */
    Handler handler = new Handler(Looper.getMainLooper());
    MaterialDialog progressDialog;

    public Sharerable(AppCompatActivity activity, T item) {
        this.item = item;
        this.activity = activity;
        progressDialog = new MaterialDialog.Builder(activity)
                .content(R.string.message_share_generating_link)
                .canceledOnTouchOutside(false).progress(true, 0).build();
    }

    abstract String getTitle();

    abstract String getId();

    abstract String getMessage();

    public T getItem() {
        return item;
    }

    abstract String getLinkPath();

    abstract String getSubject();

    /**
     * Show and dismiss are posted to the same queue, so they run in that order; when share() runs
     * on the main thread, both run only after it returns.
     */
    public void share() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });

        String url = String.format("%s/%s", "http://share.example", getLinkPath());

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra(Intent.EXTRA_SUBJECT, getSubject());
        // Message and URL go in one text body, separated by a newline.
        share.putExtra(Intent.EXTRA_TEXT, getMessage() + "\n" + url);

        activity.startActivity(Intent.createChooser(share, getTitle()));

        /*
         * Event Tracker
         */
        ShareEvent event = new ShareEvent();
        // The event is filled from getTitle, getId and the item's simple class name, then passed
        // to the analytics dispatcher singleton.
        event.setContentName("NOT_SPECIFIED");
        event.setContentType(getTitle());
        event.setMethod(getId());
        event.setContentId(item.getClass().getSimpleName());
        AnalyticsDispatcher.getInstance().onShare(event);

        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }
}
