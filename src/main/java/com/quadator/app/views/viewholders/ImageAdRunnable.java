/*
 * Posted after an image advert arrives. It loads the advert image into the holder's image view and
 * installs an AdClickListener, which reads the advert and the banner back from this runnable.
 */
package com.quadator.app.views.viewholders;

import com.quadator.app.image.ImageLoader;
import com.quadator.app.models.Advert;

class ImageAdRunnable implements Runnable
{

    final Advert advert;
    final AdvertLoadCallback callback;

    ImageAdRunnable(AdvertLoadCallback callback, Advert advert)
    {
        this.callback = callback;
        this.advert = advert;
    }

    @Override
    public void run() {

        ImageLoader.loadImageUrlSimple(callback.holder.itemView.getContext(), this.advert.getUrl(), this.callback.holder.kmAdView);
        this.callback.holder.kmAdView.setOnClickListener(new AdClickListener(this));
    }
}
