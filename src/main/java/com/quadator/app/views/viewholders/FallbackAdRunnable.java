/*
 * Posted by AdvertLoadCallback when no usable image advert arrives. Running it switches the banner
 * holder to the Google advert.
 */
package com.quadator.app.views.viewholders;

class FallbackAdRunnable implements Runnable {

    final AdvertLoadCallback callback;

    FallbackAdRunnable(AdvertLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.holder.showGoogleAd(callback.banner);
    }
}
