// Stand-in for Google Mobile Ads' set-up call (initialize with an app id). No ad network is
// reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
