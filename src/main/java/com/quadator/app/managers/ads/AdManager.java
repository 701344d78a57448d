/*
 * Shows full-screen interstitial ads to users without a paid subscription and reports ad lifecycle
 * events to analytics. init must run first: it starts the MobileAds SDK, builds the InterstitialAd
 * and registers this singleton as its listener. showAdIfFree then asks SubscriptionRepository
 * about the current user, updates MainActivity's ads flag and, for unpaid users, loads an ad on
 * the main thread. When the ad loads it is shown at once, and the loaded, opened and closed
 * callbacks each send an AdEvent through AnalyticsDispatcher.
 */
package com.quadator.app.managers.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quadator.app.activities.MainActivity;
import com.quadator.app.callback.SubscriptionCallback;
import com.quadator.app.datarepos.subscription.SubscriptionRepository;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.image.DeviceInfo;
import com.quadator.app.managers.analytics.events.AdEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.AdEventType;
import com.quadator.app.models.AdType;
import com.quadator.app.models.Subscription;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.util.Logger;

public class AdManager extends AdListener {

    private static AdManager instance = null;
    /**
     * testDeviceId is filled in only when this is true at the moment initialize runs.
     */
    boolean testMode = false;
    String testDeviceId;
    InterstitialAd interstitialAd;
    Context context;

    private AdManager() {
        Logger.logInfo("ADMOB initialized...");
    }

    /**
     * Must run before showAdIfFree, because initialize creates the interstitialAd that loadAd and
     * onAdLoaded dereference.
     */
    public static void init(Context context) {
        getInstance().initialize(context);
    }

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }


    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The LOADED event is sent whether or not isLoaded() was true.
        if (interstitialAd.isLoaded()) {
            // Showing right on load means every successful loadAd ends in a displayed ad with no
            // separate show call.
            interstitialAd.show();
        }
        AdEvent event =
                new AdEvent(AdType.MOBILE_INTERSTITIAL_AD, AdEventType.LOADED);
        // The same fixed ad id is used for the loaded, opened and closed events.
        event.setAdId("admob");
        AnalyticsDispatcher.getInstance().onAdEvent(event);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdEvent event =
                new AdEvent(AdType.MOBILE_INTERSTITIAL_AD, AdEventType.SHOWN);
        event.setAdId("admob");
        AnalyticsDispatcher.getInstance().onAdEvent(event);
    }

    /**
     * With no user id known, nothing happens and the ads flag is left as it was. Otherwise the
     * subscription answer decides both whether an ad is loaded and whether MainActivity enables
     * ads, so paid users get neither.
     */
    public void showAdIfFree() {
        final String userRemoteId = UserRepository.getInstance().getCurrentUserId();
        if (userRemoteId == null) {
            return;
        }
        SubscriptionCallback callback = new SubscriptionCallback() {
            @Override
            public void onSubscription(boolean paid, Subscription subscription) {
                if (!paid) {
                    loadAd();
                }
                MainActivity.getInstance().setAdsEnabled(!paid);
            }
        };
        SubscriptionRepository.getInstance().hasPaid(userRemoteId, null, callback);
    }

    private void loadAd() {
        final AdRequest.Builder builder = new AdRequest.Builder();
        if (testMode) {
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice(testDeviceId);
        }
        // Posting to the main looper keeps the ad request on the UI thread whichever thread the
        // subscription callback arrives on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd(builder.build());
            }
        });
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdEvent event =
                new AdEvent(AdType.MOBILE_INTERSTITIAL_AD, AdEventType.CLOSED);
        event.setAdId("admob");
        AnalyticsDispatcher.getInstance().onAdEvent(event);
    }

    private void initialize(Context context) {
        this.context = context;
        // The one RemoteConfig value serves both as the id passed to MobileAds and as the ad unit
        // id below.
        MobileAds.initialize(context, RemoteConfig.getMobileAdsId());
        if (testMode) {
            testDeviceId = DeviceInfo.getDeviceId(context);
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(RemoteConfig.getMobileAdsId());
        // Registering this singleton as listener routes the load, open and close callbacks above
        // back into this class.
        interstitialAd.setAdListener(this);
    }
}
