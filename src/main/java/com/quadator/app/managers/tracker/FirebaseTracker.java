/*
 * Maps each analytics callback to Firebase Analytics events built from Bundles. Account, search,
 * share and page events are logged directly. Top-ups, subscriptions and downloads also produce a
 * custom event through onCustomEvent, and subscriptions and downloads further build an
 * EcommerceEvent for onEcommerce, which picks the Firebase event by ecommerce type. Ad events
 * become custom events after their fields are added as parameters, and all methods share the one
 * FirebaseAnalytics instance made in the constructor.
 */
package com.quadator.app.managers.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadator.app.managers.analytics.events.AdEvent;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.analytics.events.EventCategory;
import com.quadator.app.managers.analytics.events.InviteEvent;
import com.quadator.app.managers.analytics.events.ShareEvent;
import com.quadator.app.managers.analytics.events.SubscriptionEvent;
import com.quadator.app.managers.analytics.events.TopupEvent;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Song;
import com.quadator.app.models.User;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class FirebaseTracker implements AnalyticsTracker {

    private FirebaseAnalytics firebase;

    /**
     * FirebaseApp is initialized before FirebaseAnalytics.getInstance so the analytics instance
     * has a default app; collection is switched on here and again on every user change.
     */
    public FirebaseTracker(Context context) {
        FirebaseApp.initializeApp(context);
        firebase = FirebaseAnalytics.getInstance(context);
        firebase.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void onUserChanged(User user) {
        // Dereferences user at once, so a null user throws; the id and the two user properties
        // then tag later events.
        firebase.setUserId(user.getRemoteId());
        firebase.setUserProperty("accountSource", user.getAccountSource());
        firebase.setUserProperty("dateJoined", user.getMemberSince());
        firebase.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void onSignUp() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.ACCOUNT.label);
        bundle.putString("sign_up_method", "phone");
        firebase.logEvent("sign_up", bundle);
    }

    @Override
    public void onSignIn() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.ACCOUNT.label);
        // Sign-in reuses the sign-up method key with the same fixed value, so both events carry an
        // identical method parameter.
        bundle.putString("sign_up_method", "phone");
        firebase.logEvent("login", bundle);
    }

    @Override
    public void onSignOut() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.ACCOUNT.label);
        firebase.logEvent("sign_out", bundle);
    }

    @Override
    public void onInvite(InviteEvent options) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.INVITE.label);
        // Only the category and a fixed value are sent; no field of the InviteEvent is read.
        bundle.putString("value", "general");
        firebase.logEvent("invite", bundle);
    }

    @Override
    public void onSearch(String term) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", term);
        firebase.logEvent("search", bundle);
    }

    @Override
    public void onShare(ShareEvent options) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.SHARE.label);
        // The share fields go under Firebase item keys: method as item_id, content type as
        // item_name and content id as item_variant.
        bundle.putString("item_id", options.getMethod());
        bundle.putString("item_name", options.getContentType());
        bundle.putString("item_variant", options.getContentId());
        firebase.logEvent("share", bundle);
    }

    @Override
    public void onPageView(ContentViewEvent options) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.CONTENT.label);
        bundle.putString("item_id", options.getContentId());
        bundle.putString("item_name", options.getContentName());
        bundle.putString("item_variant", options.getContentType());
        firebase.logEvent("view_item", bundle);
    }

    @Override
    public void onTopup(TopupEvent options) {
        // Each top-up is logged twice: first as a custom event named Topup, where a null currency
        // becomes the text "null", then as earn_virtual_currency.
        AnalyticsEvent event = new AnalyticsEvent("Topup");
        event.addParameter("method", options.getReference());
        event.addParameter("amount", options.getMethod());
        event.addParameter("currency", options.getCurrency());
        onCustomEvent(event);

        Bundle bundle = new Bundle();
        bundle.putString("item_category", EventCategory.MONEY.label);
        bundle.putString("value", options.getMethod());
        bundle.putString("method", options.getReference());
        // The currency code is added only when a currency is present, so the second event can lack
        // it.
        if (options.getCurrency() != null) {
            bundle.putString("currency", options.getCurrency().getCurrencyCode());
        }
        firebase.logEvent("earn_virtual_currency", bundle);
    }

    @Override
    public void onSubscription(SubscriptionEvent options) {
        // Logs a custom event under the subscription's name, then builds a PURCHASED package event
        // and passes it to this class's own onEcommerce, giving two Firebase events.
        AnalyticsEvent event = new AnalyticsEvent(options.getName());
        event.addParameter("amount", options.getSubscriptionId());
        event.addParameter("currency", options.getCurrency());
        event.addParameter("package", options.getSubscriptionPackage().getName());
        onCustomEvent(event);

        EcommerceEvent ecommerceEvent =
                new EcommerceEvent(EcommerceEvent.Type.PURCHASED, ContentType.PACKAGE);
        ecommerceEvent.setCurrency(options.getCurrency());
        // Commas are stripped before parsing, so "1,500" becomes BigDecimal 1500; text that still
        // is not a number makes the BigDecimal constructor throw NumberFormatException.
        ecommerceEvent.setValue(new BigDecimal(options.getSubscriptionId().replaceAll(",", "")));
        ecommerceEvent.setCouponCode(options.getSubscriptionPackage().getName());
        // Transaction ids take the form package-<remote id> here and song-<remote id> for
        // downloads.
        ecommerceEvent.setTransactionId("package-" + options.getSubscriptionPackage().getRemoteId());
        onEcommerce(ecommerceEvent);
    }

    @Override
    public void onDownload(Song options) {
        AnalyticsEvent event = new AnalyticsEvent("Download");
        event.addParameter("itemName", options.getName());
        event.addParameter("itemId", options.getRemoteId());
        onCustomEvent(event);

        EcommerceEvent ecommerceEvent =
                new EcommerceEvent(EcommerceEvent.Type.PURCHASED, ContentType.SONG);
        // Downloads are always valued in this one fixed currency code.
        ecommerceEvent.setCurrency(Currency.getInstance("KES"));
        ecommerceEvent.setValue(new BigDecimal(options.getPrice()));
        ecommerceEvent.setCouponCode(options.getName());
        ecommerceEvent.setTransactionId("song-" + options.getRemoteId());
        onEcommerce(ecommerceEvent);
    }

    @Override
    public void onEcommerce(EcommerceEvent ecommerceOptions) {
        // Currency and value must be non-null, since getCurrencyCode and doubleValue are called on
        // them directly; the one double fills price, product_value and value.
        Currency currency = ecommerceOptions.getCurrency();
        double value = ecommerceOptions.getValue().doubleValue();
        Bundle bundle = new Bundle();
        // The category is the subscription label for every ecommerce event, including those built
        // from song downloads.
        bundle.putString("item_category", EventCategory.SUBSCRIPTION.label);
        bundle.putString("item_name", ecommerceOptions.getCouponCode());
        bundle.putString("currency", currency.getCurrencyCode());
        bundle.putDouble("price", value);
        // Appending an empty string turns a null transaction id into the text "null" instead of
        // failing.
        bundle.putString("transaction_id", ecommerceOptions.getTransactionId() + "");
        bundle.putDouble("product_value", value);
        bundle.putDouble("value", value);
        // Types other than the three below still build the bundle but log nothing.
        switch (ecommerceOptions.getType()) {
            case ADD_TO_CART:
                firebase.logEvent("add_to_cart", bundle);
                break;
            case START_CHECKOUT:
                firebase.logEvent("begin_checkout", bundle);
                break;

            case PURCHASED:
                firebase.logEvent("ecommerce_purchase", bundle);
                break;
        }
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        // These parameters are added to the caller's AdEvent itself, so the same object carries
        // them when later trackers receive it.
        adEvent.addParameter("Type", adEvent.getAdType().name);
        adEvent.addParameter("Event Type", adEvent.getAdEventType().name);
        adEvent.addParameter("Identifier", adEvent.getAdId());
        onCustomEvent(adEvent);
    }

    @Override
    public void onCustomEvent(AnalyticsEvent options) {
        // Every parameter value goes through String.valueOf, so the number 3 becomes "3" and null
        // becomes "null"; the event name is used both as item_name and as the Firebase event name.
        Bundle bundle = new Bundle();
        bundle.putString("item_category", options.getCategory());
        bundle.putString("item_name", options.getName());
        for (Map.Entry<String, Object> entry : options.getParameters().entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        firebase.logEvent(options.getName(), bundle);
    }
}
