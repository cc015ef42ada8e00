/*
 * Reads the screen size from the context's display metrics and converts pixels to dp by dividing
 * by the density.
 */
package com.selredex.power.nnine.ad;

import android.content.Context;

/**
 * Screen sizes for ad requests: px for image sizes, dp for rendered ad views.
 */
public class AdScreenUtils {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static float pxToDp(Context context, float px) {
        // Worked case: 1080 px at density 3.0 gives 360 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
