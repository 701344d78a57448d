// Stand-in for Google Mobile Ads' banner sizes; f is the 728 x 90 dp leaderboard.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize f = new AdSize(728, 90);

    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
