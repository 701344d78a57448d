package com.quadator.app.image;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayUtils {

    /**
     * Default span count; always one.
     */
    private static int getDefaultSpan(Context context, final int defaultSpan, int defaultColumnWidthDp) {
        return 1;
    }


    /**
     * Calculates the columns count for the specific
     * device dimensions in portrait orientation.
     *
     * Landscape orientation is not supported at the moment
     */
    public static int calculateColumnCount(Activity activity, int columnWidthDp) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Converts the screen width to dp. Example: 1080 px at density 3.0 is 360 dp.
        float screenWidthDp = displayMetrics.widthPixels / activity
                .getResources().getDisplayMetrics().density;

        // Rounds down, so 360 dp with 120 dp columns gives 3, and 350 dp gives 2.
        return (int) Math.floor(screenWidthDp / columnWidthDp);
    }
}
