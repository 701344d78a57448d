/*
 * Displays a leaderboard advert slot either as a Google leaderboard AdView or as the app's own
 * image advert, with bindAd choosing by the banner's source. The image path starts a MapQueryTask
 * with the banner params. Its AdvertLoadCallback posts back through a main-looper handler to
 * ImageAdRunnable, or to FallbackAdRunnable, which calls showGoogleAd. Each new image bind asks
 * the previous task to cancel before replacing it.
 */
package com.quadator.app.views.viewholders;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quadator.app.R;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.LeaderBoardBanner;
import com.quadator.app.models.LeaderBoardBannerSource;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.MapQueryTask;
import com.quadator.app.util.Logger;

import java.util.HashMap;

public class LeaderBoardBannerViewHolder extends BindableViewHolder implements RecyclerView.OnChildAttachStateChangeListener {

    @Bind(R.id.google_banner_view)
    RelativeLayout googleAdView;

    @Bind(R.id.ad_km_image)
    ImageView kmAdView;

    public View itemView;

    /**
     * The current advert query for this holder. AdvertLoadCallback reads it to decide whether to
     * drop its result.
     */
    MapQueryTask advertTask;

    public LeaderBoardBannerViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView = view;
    }

    /**
     * Package-private, which lets FallbackAdRunnable in this package call it. Each call creates a
     * new AdView, adds it to the container, shows the container and hides the image view.
     */
    final void showGoogleAd(LeaderBoardBanner banner){
        if(banner == null) return;

        try {
            AdView adView = new AdView(itemView.getContext());
            adView.setAdSize(AdSize.LEADERBOARD);

            adView.setAdUnitId(RemoteConfig.getMobileLeaderAdsId());
            googleAdView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            googleAdView.setVisibility(View.VISIBLE);
            kmAdView.setVisibility(View.GONE);

        }catch (Exception e){
            //ignored
        }
        // The banner_ad_view event is sent even if building the AdView threw, with advert_id fixed
        // to google.
        try {
            AnalyticsEvent event = new AnalyticsEvent("banner_ad_view");
            event.setCategory("ads");
            event.addParameter("advert_id", "google");
            event.addParameter("source", banner.getSource());
            event.addParameter("params", banner.getParams() == null?new HashMap():banner.getParams());
            AnalyticsDispatcher.getInstance().onCustomEvent(event);
        }catch (Exception e){
            //ignored
        }
    }

    @Override
    public void bindItem(Object object) {
        // Any object that is not a banner throws ClassCastException here. A null passes the cast,
        // and bindAd ignores it.
        LeaderBoardBanner banner = (LeaderBoardBanner)object;
        bindAd(banner);
    }

    private void showImageAd(LeaderBoardBanner banner){
        if(banner == null) return;

        // Built on the main looper so that the callback's posted runnables change views on the UI
        // thread.
        Handler handler = new Handler(itemView.getContext().getMainLooper());

        googleAdView.setVisibility(View.GONE);
        kmAdView.setVisibility(View.VISIBLE);

        final AdvertLoadCallback callback = new AdvertLoadCallback(this, handler, banner);

        // Any exception from cancelling is ignored, and the field is replaced either way.
        if(advertTask != null){
            try{
                advertTask.cancel(true);
            }catch (Exception e){
                //ignored
            }
            advertTask = null;
        }
        advertTask = new MapQueryTask(banner.getParams(), callback);

        advertTask.execute();
    }

    public void bindAd(LeaderBoardBanner banner){
        if(banner == null) return;

        // Any source other than GOOGLE, including a null one, takes the image advert path.
        if(banner.getSource() == LeaderBoardBannerSource.GOOGLE){
            showGoogleAd(banner);
        }else{
            showImageAd(banner);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Logger.logInfo("deteachahe,e,,,,,,,");
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
}
