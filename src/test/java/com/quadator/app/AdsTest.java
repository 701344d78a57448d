/*
 * Drives the interstitial ads job and the house banner adverts, checking what the app reported
 * through the API server's analytics and advert-impressions records and through
 * FirebaseAnalytics's logged events. unpaidUserSawAnInterstitial is the shared start: user 1
 * signed in, config loaded, MobileAdsJob run and one interstitial shown. From there one test
 * subscribes the user and checks that no further ad events follow, and the other moves between
 * tabs and pages, matching impression records by action and source.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.fragments.DiscoverPageFragment;
import com.quadator.app.fragments.HomePageFragment;
import com.quadator.app.managers.browsables.BrowsableResolver;
import com.quadator.app.managers.jobs.MobileAdsJob;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The interstitial ads job and the leaderboard banners it lets show. */
public class AdsTest extends AppTest {

    /** How many interstitials the app reported shown to the analytics server. */
    private int interstitialsShown() {
        // Counts analytics records named ad-event whose params give event_type SHOWN; other ad
        // event types are skipped.
        JSONArray events = server.testOnlyRecords("analytics");
        int shown = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event.optString("event_name").equals("ad-event")
                    && event.optJSONObject("params").optString("event_type").equals("SHOWN")) {
                shown++;
            }
        }
        return shown;
    }

    /** Ad events the Firebase stand-in has logged, which it does as they happen. */
    private int adEventsLogged() {
        int count = 0;
        // Counts every ad_event in the log whatever its type, so any ad activity moves the count.
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            count += event.name.equals("ad_event") ? 1 : 0;
        }
        return count;
    }

    private MainActivity unpaidUserSawAnInterstitial() {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // The config wait comes first, then runScheduled runs the job registered under
        // MobileAdsJob.TAG without waiting for its schedule.
        JobsTest.waitForConfig();
        JobsTest.runScheduled(MobileAdsJob.TAG);
        // Exactly one SHOWN record is expected.
        waitFor("the interstitial", () -> interstitialsShown() == 1);
        assertTrue(main.isAdsEnabled());
        return main;
    }

    @Test
    public void unpaidUserGetsAnInterstitial() {
        unpaidUserSawAnInterstitial();
    }

    @Test
    public void paidUserGetsNoAd() {
        MainActivity main = unpaidUserSawAnInterstitial();
        // Subscribing user 1 to package 1 makes them a paid user on the server; the ad event count
        // is taken afterwards as a baseline.
        server.testOnlySubscribe("1", "1");
        int adEvents = adEventsLogged();

        JobsTest.runScheduled(MobileAdsJob.TAG);
        // The next run of the job must see the subscription and switch ads off.
        waitFor("the paid check", () -> !main.isAdsEnabled());
        // The always-true wait gives the main looper a turn, so anything the check posted runs
        // before the counts are compared.
        waitFor("the main looper to run what the check posted", () -> true);
        assertEquals(adEvents, adEventsLogged());
    }

    /** Whether the server recorded an impression of a house advert on the screen. */
    private boolean impression(String action, String source) {
        // A record matches only when action, source and user 1 all agree.
        JSONArray impressions = server.testOnlyRecords("advert-impressions");
        for (int i = 0; i < impressions.length(); i++) {
            JSONObject impression = impressions.optJSONObject(i);
            if (impression.optString("action").equals(action) && impression.optString("source").equals(source)
                    && impression.optString("user").equals("1")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannersShowTheHouseAdvertAndOpenItsLink() {
        MainActivity main = unpaidUserSawAnInterstitial();
        main.findViewById(R.id.tab_discover).performClick();
        waitForScreen(main, DiscoverPageFragment.class);
        // Each screen's banner is recorded with the screen name as its source.
        waitFor("the discover banner", () -> impression("view", "discover"));
        main.findViewById(R.id.tab_home).performClick();
        HomePageFragment home = waitForScreen(main, HomePageFragment.class);
        waitFor("the home banner", () -> impression("view", "home"));

        // The lists have grown since the banner row was bound: scroll down to it.
        RecyclerView lists = home.requireView().findViewById(R.id.recycler_view_dynamic);
        // A one-element array lets the lambda hand back the view it finds, since captured locals
        // must be effectively final.
        View[] advert = new View[1];
        waitFor("the advert link", () -> {
            advert[0] = lists.findViewById(R.id.ad_km_image);
            // Scrolls 100 pixels per try until the advert image is bound, then stops scrolling and
            // waits for its click listener.
            lists.scrollBy(0, advert[0] == null ? 100 : 0);
            return advert[0] != null && advert[0].hasOnClickListeners();
        });
        advert[0].performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri link = opened.getData();
        // The opened link carries source and user as query parameters, matching the impression
        // record.
        assertEquals("home", link.getQueryParameter("source"));
        assertEquals("1", link.getQueryParameter("user"));
        waitFor("the click", () -> impression("click", "home"));

        main.findViewById(R.id.tab_search).performClick();
        waitFor("the search banner", () -> impression("view", "search"));
        for (String page : new String[]{"album", "artist"}) {
            // The album and artist pages are built from a path through BrowsableResolver and shown
            // directly; each must record its own view impression.
            MainActivity.showFragment(new BrowsableResolver.Builder().setPath(page + "/1").build().createFragment(), true);
            waitFor("the " + page + " banner", () -> impression("view", page));
        }
    }
}
