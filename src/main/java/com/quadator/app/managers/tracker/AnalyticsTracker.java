/*
 * Declares one callback per kind of analytics event. AnalyticsDispatcher implements it to fan each
 * call out to its trackers, and FirebaseTracker and HttpTracker implement it to send the event to
 * their own back end.
 */
package com.quadator.app.managers.tracker;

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

public interface AnalyticsTracker {

    /**
     * The dispatcher calls this on every tracker while it is being built, with User.get(), and
     * forwards any later user change the same way.
     */
    public void onUserChanged(User user);

    public void onSignUp();

    public void onSignIn();

    public void onSignOut();

    public void onInvite(InviteEvent analyticsOptions);

    public void onSearch(String term);

    public void onShare(ShareEvent analyticsOptions);

    public void onPageView(ContentViewEvent options);

    public void onTopup(TopupEvent analyticsOptions);

    public void onSubscription(SubscriptionEvent analyticsOptions);

    public void onDownload(Song song);

    public void onEcommerce(EcommerceEvent ecommerceOptions);

    public void onAdEvent(AdEvent adEvent);

    public void onCustomEvent(AnalyticsEvent options);

}
