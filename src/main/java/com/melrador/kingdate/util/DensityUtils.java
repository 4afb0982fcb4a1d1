package com.melrador.kingdate.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size, from the display metrics of the given context or, where
 * none is passed, of the application context held by AppContext.
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        return dp2px(AppContext.getContext(), dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounded half up, so 1dp never becomes 0px on a low-density screen.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dp(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dip2px(Context context, int dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics(AppContext.getContext()).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
