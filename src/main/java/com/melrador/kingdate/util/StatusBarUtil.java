package com.melrador.kingdate.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar. It draws through the system bar colour, and keeps a view with id
 * R$id.status_bar_view in the decor so a tint set again replaces the last one.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity.getWindow(), calculateStatusColor(color, alpha));
    }

    public static void setStatusBarColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View fake = decor.findViewById(R$id.statusbarutil_fake_status_bar_view);
        if (fake != null) {
            fake.setBackgroundColor(color);
        }
    }

    /**
     * alpha 0 keeps the colour, 255 makes it black.
     */
    public static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
