/*
 * Reports analytics callbacks to the app's own server. Each method gathers its fields into a map
 * and hands it with an event name to sendEvent, which wraps them into an event_name and a JSON
 * params string and posts them through the shared AnalyticsClient. No state is kept between calls,
 * and user changes send nothing.
 */
package com.quadator.app.managers.tracker;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.image.JsonUtils;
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
import com.quadator.app.network.client.AnalyticsClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTracker implements AnalyticsTracker {

    @Override
    public void onUserChanged(User user) {

    }

    @Override
    public void onSignUp() {
        // Account events pass null parameters, so whether a params field is sent for them depends
        // on what JsonUtils.toJsonObject returns for null.
        sendEvent("sign-up", null);
    }

    @Override
    public void onSignIn() {
        sendEvent("sign-in", null);
    }

    @Override
    public void onSignOut() {
        sendEvent("sign-out", null);
    }

    @Override
    public void onInvite(InviteEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", options.getName());
        params.put("category", options.getCategory());
        sendEvent("invite", params);
    }

    @Override
    public void onSearch(String term) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", term);
        sendEvent("search", params);
    }

    @Override
    public void onShare(ShareEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        // Same key mapping as FirebaseTracker's share: method as item_id, content type as
        // item_name, and content id under content_type.
        params.put("item_id", options.getMethod());
        params.put("item_name", options.getContentType());
        params.put("content_type", options.getContentId());
        sendEvent("share", params);
    }

    @Override
    public void onPageView(ContentViewEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_id", options.getContentId());
        params.put("item_name", options.getContentName());
        params.put("content_type", options.getContentType());
        sendEvent("page-view", params);
    }

    @Override
    public void onTopup(TopupEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", options.getMethod());
        params.put("currency", options.getCurrency());
        params.put("method", options.getReference());
        sendEvent("topup", params);
    }

    @Override
    public void onSubscription(SubscriptionEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_id", options.getSubscriptionPackage().getRemoteId());
        params.put("item_name", options.getSubscriptionPackage().getName());
        params.put("content_type", "package-subscription");
        params.put("amount", options.getSubscriptionId());
        params.put("currency", options.getCurrency());
        // The package object itself is passed as a value, so its JSON form depends on how
        // JsonUtils converts it.
        params.put("package", options.getSubscriptionPackage());
        sendEvent("subscription", params);
    }

    @Override
    public void onDownload(Song options) {
        HashMap params = new HashMap<>();
        params.put("item_id", options.getRemoteId());
        // Joins song and artist names, e.g. "Song A - Artist B"; a null part shows as the text
        // "null".
        params.put("item_name", options.getName() + " - " + options.getArtistName());
        params.put("content_type", "song");
        sendEvent("download", params);
    }

    @Override
    public void onEcommerce(EcommerceEvent ecommerceOptions) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_id", ecommerceOptions.getTransactionId());
        params.put("item_name", ecommerceOptions.getName());
        params.put("content_type", ecommerceOptions.getContentType());
        params.put("item_price", ecommerceOptions.getValue());
        params.put("item_type", ecommerceOptions.getType());
        sendEvent("ecommerce", params);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        HashMap<String, Object> params = new HashMap<>();
        // The ad type and event type go in as objects, unlike FirebaseTracker which sends their
        // name fields, so their JSON form depends on JsonUtils.
        params.put("ad_type", adEvent.getAdType());
        params.put("event_type", adEvent.getAdEventType());
        params.put("identifier", adEvent.getAdId());
        sendEvent("ad-event", params);
    }

    @Override
    public void onCustomEvent(AnalyticsEvent options) {
        HashMap<String, Object> params = new HashMap<>();
        // The event's parameter map is wrapped under its own params key, so after sendEvent it
        // sits one level deeper than other events' parameters.
        params.put("params", options.getParameters());
        sendEvent(options.getName(), params);
    }

    /**
     * Builds the request body from event_name plus a params entry holding the map as a JSON
     * string; if conversion throws JSONException or returns null, only event_name is posted.
     */
    private void sendEvent(String name, HashMap<String, Object> _params) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_name", name);
        JSONObject object = null;
        try {
            object = JsonUtils.toJsonObject(_params);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (object != null) {
            params.put("params", object.toString());
        }
        // Every event goes to the same events/custom endpoint, and the callback body is empty, so
        // the response and any error are dropped.
        AnalyticsClient.getSharedClient()
                .post("events/custom", params, new ApiCallback() {
                    @Override
                    public void done(final BusterResponse confirmation, JSONObject response, final Exception error) {

                    }
                });
    }
}
