// Stand-in for Google Mobile Ads' banner sizes; LEADERBOARD is 728 x 90 dp.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    final int widthDp;
    final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
