package com.melrador.kingdate.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short toast through the application context, from a string resource or a text.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
