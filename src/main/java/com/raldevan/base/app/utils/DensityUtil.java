/*
 * Converts dp to pixels with the display density; every conversion method ends in dp2px, and the
 * version methods forward to AppUtil.
 */
package com.raldevan.base.app.utils;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(dp, context);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    /**
     * A corner radius in px for ImageLoader.
     */
    public static int roundedTransform(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int createLoadOptions(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }

    /**
     * Returns the version name, the same value as getVersionName.
     */
    public static String getCopyrightNo(Context context) {
        return AppUtil.getVersionName(context);
    }
}
