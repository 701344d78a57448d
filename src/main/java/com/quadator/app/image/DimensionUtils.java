package com.quadator.app.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Util class that returns device dimensions
 */
public class DimensionUtils {

    /**
     * Utility method to obtain the dimension in dp
     */
    public static int getDimensionDp(int resourceId, Context mContext) {
        Resources resources = mContext.getResources();
        float dimen = resources.getDimension(resourceId);

        DisplayMetrics metrics = resources.getDisplayMetrics();

        // getDimension returns pixels; dividing by density gives dp, truncated. Example: 48px at
        // density 2.0 gives 24.
        return (int)(dimen / metrics.density);
    }
}
