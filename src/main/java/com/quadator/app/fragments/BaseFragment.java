/*
 * Common base for the app's screens. It keeps the host activity and a Handler, records a page view
 * in onCreate, and keeps the fragment registered with the EventBus only between onStart and
 * onStop. createPageEvent builds a "page" event from getPageName, which uses getTitle or, when
 * that is null, a name made from the class; subclasses can override either step. popBackStack and
 * the post helpers let subclasses leave the screen or queue work on the handler.
 */
package com.quadator.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment implements Serializable {

    protected AppCompatActivity activity;
    /**
     * Bound to the looper of the thread that constructs the fragment; post and postDelayed run
     * their work there.
     */
    protected Handler handler;

    public BaseFragment() {
        handler = new Handler(Looper.myLooper());
    }

    public ContentViewEvent createPageEvent() {

        String pageName = "page:" + getPageName();

        ContentViewEvent event = new ContentViewEvent();
        event.setContentName(pageName);
        event.setContentId(pageName);
        event.setContentType("page");

        return event;
    }

    public abstract String getTitle();

    public String getPageName() {

        // With a null title the class name is used, e.g. a class named ToolbarFragment becomes
        // "Toolbar Screen".
        if (getTitle() != null) {
            return getTitle();
        }

        String name = getClass().getSimpleName();
        name = name.replace("Fragment", " Screen");

        return name;
    }

    public void popBackStack () {

        if (getActivity() == null) {
            return;
        }

        try {
            // Any exception from popping is caught and ignored, so the call simply has no effect
            // then.
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception ex) {
        }
    }

    public void trackPageView() {

        ContentViewEvent event = createPageEvent();

        // A subclass may return null from createPageEvent to skip tracking.
        if (event == null) {
            return;
        }

        AnalyticsDispatcher.getInstance().onPageView(event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackPageView();
    }

    public String resolveString(@StringRes int stringRes) {
        // Needs the fragment to be attached, since getActivity() is used without a null check.
        return getActivity().getString(stringRes);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.register(this);
    }

    public static boolean clearViews(ViewGroup list) {

        if (list != null) {
            list.removeAllViews();
        }

        // Always returns true; a null group is skipped.
        return true;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
