/*
 * Receives the result of the banner's advert query and decides what the banner shows: an image
 * advert when one of image type arrives, otherwise the Google fallback. Drawing is posted through
 * the holder's handler, so onResult itself changes no views. For an image advert it also sends a
 * view impression and a banner_ad_view analytics event.
 */
package com.quadator.app.views.viewholders;

import android.os.Handler;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.managers.analytics.events.AnalyticsEvent;
import com.quadator.app.managers.tracker.AnalyticsDispatcher;
import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertImpressionType;
import com.quadator.app.models.AdvertType;
import com.quadator.app.models.LeaderBoardBanner;
import com.quadator.app.tasks.AdvertImpressionTask;

import java.util.HashMap;

class AdvertLoadCallback implements ResultCallback<Advert> {

    final Handler handler;
    final LeaderBoardBanner banner;
    final LeaderBoardBannerViewHolder holder;

    AdvertLoadCallback(LeaderBoardBannerViewHolder holder, Handler handler, LeaderBoardBanner banner){
        this.holder = holder;
        this.handler = handler;
        this.banner = banner;
    }

    @Override
    public void onResult(Advert advert) {

        // Nothing is posted or sent while the holder's current advert task is marked cancelled.
        if(holder.advertTask.isCancelled()){
            return;
        }

        // A null result and any non-image advert type both take the fallback path.
        if(advert == null || advert.getAdvertType() != AdvertType.IMAGE){
            this.handler.post(new FallbackAdRunnable(this));
        }else{
            this.handler.post(new ImageAdRunnable(this, advert));
            new AdvertImpressionTask(advert, AdvertImpressionType.VIEW, this.banner.getParams(), null).execute();
            try {
                AnalyticsEvent event = new AnalyticsEvent("banner_ad_view");
                event.setCategory("ads");
                event.addParameter("advert_id", advert.getTitle());
                event.addParameter("source", banner.getSource());
                // A banner without params reports an empty map rather than null.
                event.addParameter("params", banner.getParams() == null ?new HashMap():banner.getParams());
                AnalyticsDispatcher.getInstance().onCustomEvent(event);
            }catch (Exception e){
                //ignored
            }
        }
    }
}
