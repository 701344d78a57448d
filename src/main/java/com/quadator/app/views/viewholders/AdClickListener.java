/*
 * Handles a tap on the app's own image advert. It builds a click URL from the remote click
 * endpoint plus the advert title and the banner's source and user params, opens that URL with a
 * view intent, then sends a click impression. It reaches the advert, the banner and the holder
 * through the ImageAdRunnable that installed it.
 */
package com.quadator.app.views.viewholders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadator.app.models.AdvertImpressionType;
import com.quadator.app.network.RemoteConfig;
import com.quadator.app.tasks.AdvertImpressionTask;

class AdClickListener implements View.OnClickListener
{

    final ImageAdRunnable runnable;

    AdClickListener(ImageAdRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v)
    {
        try {
            Uri.Builder builder = Uri.parse(RemoteConfig.getAdvertClickUrl()).buildUpon();
            builder.appendQueryParameter("id", this.runnable.advert.getTitle());
            // If the source or user key is missing, toString throws. The catch then skips the
            // browser launch, but the click impression below is still sent.
            builder.appendQueryParameter("source", this.runnable.callback.banner.getParams().get("source").toString());
            builder.appendQueryParameter("user", this.runnable.callback.banner.getParams().get("user").toString());
            String adClickUrl = builder.build().toString();

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adClickUrl));
            this.runnable.callback.holder.itemView.getContext().startActivity(browserIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
        new AdvertImpressionTask(this.runnable.advert, AdvertImpressionType.CLICK, this.runnable.callback.banner.getParams(), null).execute();
    }
}
