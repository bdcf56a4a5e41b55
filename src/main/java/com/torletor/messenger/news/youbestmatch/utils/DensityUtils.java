/*
 * Converts dp to whole pixels with the system display density.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversions at the display's density.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        // For example, 10 dp at density 2.75 is 27.5, which Math.round makes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
