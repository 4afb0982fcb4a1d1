/*
 * Copies trimmed text to the system clipboard and shows a toast on success; a null context, null
 * text or a missing clipboard service does nothing.
 */
package com.melrador.kingdate.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.melrador.log.LogFacade;

public class ClipboardUtils {

    public static void copyText(String data, Context appContext) {
        if (appContext == null || data == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);

        if (cmb == null) {
            return;
        }

        // A failure while setting the clip or showing the toast is only logged.
        try {
            cmb.setPrimaryClip(ClipData.newPlainText(null, data.trim()));
            ToastUtils.show(R$string.fuzhichengg);
        } catch (Exception e) {
            LogFacade.debug(e);
        }
    }

}
