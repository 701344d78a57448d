/*
 * Checks analytics events by what reached the API server's analytics records and
 * FirebaseAnalytics's logged events. One test opens content pages and looks for page-view records
 * whose params carry the matching content type and item id. The other fires one event of each kind
 * through AnalyticsDispatcher and checks both the server's dash-style names and the names
 * FirebaseAnalytics logs, which differ for several kinds. Firebase events logged before the calls
 * are set aside by index, so only the ones those calls produced are compared.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.ChartFragment;
import com.quadator.app.managers.analytics.events.AdEvent;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.analytics.events.ContentViewEvent;
import com.quadator.app.managers.analytics.events.EcommerceEvent;
import com.quadator.app.managers.analytics.events.InviteEvent;
import com.quadator.app.managers.analytics.events.ShareEvent;
import com.quadator.app.managers.analytics.events.SubscriptionEvent;
import com.quadator.app.managers.analytics.events.TopupEvent;
import com.quadator.app.managers.browsables.BrowsableResolver;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.AdEventType;
import com.quadator.app.models.AdType;
import com.quadator.app.models.Chart;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Song;
import com.quadator.app.models.SubscriptionPackage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/** Analytics events as they reach the analytics server and the Firebase stand-in. */
public class AnalyticsTest extends AppTest {

    /**
     * True when some page-view record has params with this content type and item id.
     */
    private boolean pageView(String type, String id) {
        JSONArray events = server.testOnlyRecords("analytics");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            JSONObject params = event.optJSONObject("params");
            if (event.optString("event_name").equals("page-view") && params.optString("content_type").equals(type)
                    && params.optString("item_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void contentPagesReportWhatTheyShow() {
        storeUser("1");
        // Starting with data artist/2 opens that artist page directly.
        startMain(new Intent().setData(Uri.parse("artist/2")));
        waitFor("the artist page view", () -> pageView("artist", "2"));
        MainActivity.showFragment(new BrowsableResolver.Builder().setPath("playlist/1").build().createFragment(), true);
        waitFor("the playlist page view", () -> pageView("playlist", "1"));
        MainActivity.showFragment(ChartFragment.newInstance(Chart.WEEKLY), true);
        // The weekly chart is reported with content type general and item id weekly.
        waitFor("the chart page view", () -> pageView("general", "weekly"));
    }

    private List<String> serverEventNames() {
        JSONArray events = server.testOnlyRecords("analytics");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            names.add(events.optJSONObject(i).optString("event_name"));
        }
        return names;
    }

    @Test
    public void eachEventKindReachesBothTrackersByName() {
        storeUser("1");
        AnalyticsDispatcher analytics = AnalyticsDispatcher.getInstance();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        // Events already logged, for example at start-up, sit below this index and are left out of
        // the comparison.
        int logged = firebase.getLoggedEvents().size();
        Currency shillings = Currency.getInstance("KES");

        analytics.onSignUp();
        analytics.onSignIn();
        analytics.onSignOut();
        analytics.onInvite(new InviteEvent());
        analytics.onSearch("river");
        ShareEvent share = new ShareEvent();
        share.setMethod("3");
        analytics.onShare(share);
        analytics.onPageView(new ContentViewEvent());
        TopupEvent topup = new TopupEvent();
        topup.setMethod("150");
        topup.setReference("mpesa");
        topup.setCurrency(shillings);
        analytics.onTopup(topup);
        SubscriptionPackage weekly = new SubscriptionPackage();
        weekly.setRemoteId("1");
        weekly.setName("Weekly");
        SubscriptionEvent subscription = new SubscriptionEvent();
        subscription.setCurrency(shillings);
        subscription.setSubscriptionId("1,500");
        subscription.setSubscriptionPackage(weekly);
        analytics.onSubscription(subscription);
        Song song = new Song();
        song.setRemoteId("3");
        song.setPrice(20);
        analytics.onDownload(song);
        EcommerceEvent checkout = new EcommerceEvent(EcommerceEvent.Type.START_CHECKOUT, ContentType.SONG);
        checkout.setCurrency(shillings);
        checkout.setValue(BigDecimal.TEN);
        analytics.onEcommerce(checkout);
        analytics.onAdEvent(new AdEvent(AdType.MOBILE_INTERSTITIAL_AD, AdEventType.LOADED));
        analytics.onCustomEvent(new AnalyticsEvent("banner_ad_view"));

        // Thirteen server names, one for each dispatcher call above.
        List<String> names = Arrays.asList("sign-up", "sign-in", "sign-out", "invite", "search", "share", "page-view",
                "topup", "subscription", "download", "ecommerce", "ad-event", "banner_ad_view");
        // containsAll waits until every name has arrived; the size check then rules out extra or
        // duplicate records.
        waitFor("every event on the server", () -> serverEventNames().containsAll(names));
        assertEquals(names.size(), serverEventNames().size());

        List<String> firebaseNames = new ArrayList<>();
        // subList from the baseline keeps only events logged by this test's calls.
        for (FirebaseAnalytics.Event event : firebase.getLoggedEvents().subList(logged, firebase.getLoggedEvents().size())) {
            firebaseNames.add(event.name);
        }
        // Several kinds are renamed for Firebase: sign-in is login, page-view is view_item, topup
        // is earn_virtual_currency and the checkout is begin_checkout, while the custom
        // banner_ad_view keeps its name.
        assertTrue(firebaseNames.toString(), firebaseNames.containsAll(Arrays.asList("sign_up", "login", "sign_out",
                "invite", "search", "share", "view_item", "earn_virtual_currency", "begin_checkout", "ad_event", "banner_ad_view")));
        // The subscription and the download are each a purchase.
        assertEquals(2, Collections.frequency(firebaseNames, "ecommerce_purchase"));
    }
}
