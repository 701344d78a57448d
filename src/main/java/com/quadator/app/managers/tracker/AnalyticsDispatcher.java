/*
 * Forwards every analytics callback to a fixed list of trackers, one Firebase and one HTTP, so
 * callers report each event once through a single lazily created instance. Each method loops over
 * the list in order and passes the same event object along, so a change one tracker makes to that
 * object is seen by the next. The current user is pushed to all trackers as part of construction.
 */
package com.quadator.app.managers.tracker;

import com.quadator.app.managers.QuadaTorApplication;
import com.quadator.app.managers.analytics.events.AdEvent;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.analytics.events.InviteEvent;
import com.quadator.app.managers.analytics.events.ShareEvent;
import com.quadator.app.managers.analytics.events.SubscriptionEvent;
import com.quadator.app.managers.analytics.events.TopupEvent;
import com.quadator.app.models.Song;
import com.quadator.app.models.User;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDispatcher implements AnalyticsTracker {

    private static AnalyticsDispatcher instance = null;
    /**
     * Firebase is added before HTTP, so every event reaches FirebaseTracker first; an exception
     * thrown by one tracker ends the loop and the later trackers miss that event.
     */
    List<AnalyticsTracker> trackers;

    /**
     * QuadaTorApplication's context and User.get() must be ready before the first getInstance.
     * The current user is pushed to every tracker immediately, and FirebaseTracker reads that
     * user's fields, so it must not be null.
     */
    private AnalyticsDispatcher() {
        trackers = new ArrayList<>();
        trackers.add(new FirebaseTracker(QuadaTorApplication.getContext()));
        trackers.add(new HttpTracker());
        onUserChanged(User.get());
    }

    /**
     * The first call builds the instance, so the constructor's preconditions and its initial
     * onUserChanged apply to whichever caller comes first.
     */
    public static AnalyticsDispatcher getInstance() {
        if (instance == null) instance = new AnalyticsDispatcher();
        return instance;
    }

    @Override
    public void onUserChanged(User user) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onUserChanged(user);
        }
    }

    @Override
    public void onSignUp() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onSignUp();
        }
    }

    @Override
    public void onSignIn() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onSignIn();
        }
    }

    @Override
    public void onSignOut() {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onSignOut();
        }
    }

    @Override
    public void onInvite(InviteEvent analyticsOptions) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onInvite(analyticsOptions);
        }
    }

    @Override
    public void onSearch(String term) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onSearch(term);
        }
    }

    @Override
    public void onShare(ShareEvent analyticsOptions) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onShare(analyticsOptions);
        }
    }

    @Override
    public void onPageView(ContentViewEvent options) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onPageView(options);
        }
    }

    @Override
    public void onTopup(TopupEvent analyticsOptions) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onTopup(analyticsOptions);
        }
    }

    /**
     * FirebaseTracker turns a subscription into an ecommerce event by calling its own onEcommerce,
     * not this dispatcher, so HttpTracker receives the subscription but not that derived ecommerce
     * event; downloads work the same way.
     */
    @Override
    public void onSubscription(SubscriptionEvent analyticsOptions) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onSubscription(analyticsOptions);
        }
    }

    @Override
    public void onDownload(Song song) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onDownload(song);
        }
    }

    @Override
    public void onEcommerce(EcommerceEvent ecommerceOptions) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onEcommerce(ecommerceOptions);
        }
    }

    /**
     * FirebaseTracker adds Type, Event Type and Identifier parameters to this same AdEvent before
     * HttpTracker gets it; HttpTracker reads only the ad type, event type and id, so the extra
     * entries leave its request unchanged.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onAdEvent(adEvent);
        }
    }

    @Override
    public void onCustomEvent(AnalyticsEvent options) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.onCustomEvent(options);
        }
    }
}
