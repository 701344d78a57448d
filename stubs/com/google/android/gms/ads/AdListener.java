// Stand-in for Google Mobile Ads' ad listener, with the hooks its caller overrides: closed,
// failed to load (error code), left the app, loaded and opened. Each does nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
