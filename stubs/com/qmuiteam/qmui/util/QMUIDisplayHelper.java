// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x API Maven Central does not serve:
// only the members this app calls.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * dp2px under its shrunk release-build name: the first-commit QMUIPopup.java (library code kept
     * as it is) calls it as a(context, 5).
     */
    public static int a(Context context, int dp) {
        return dp2px(context, dp);
    }
}
