/*
 * Clears view references the InputMethodManager keeps in three private fields when those views
 * belong to the given context, so the system service stops holding them.
 */
package com.melrador.kingdate.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {

    public static void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm =
                (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        Object obj;
        boolean isAvailable;
        for (String fieldn : fieldNames) {
            try {
                // Reaches private members by reflection; a missing field or denied access is
                // caught and printed, and the loop moves to the next name.
                Field field = imm.getClass().getDeclaredField(fieldn);
                isAvailable = field.isAccessible();
                if (!isAvailable) {
                    field.setAccessible(true);
                }
                obj = field.get(imm);
                if (obj != null && obj instanceof View) {
                    View view = (View) obj;
                    if (view.getContext() == destContext) {

                        field.set(imm, null);
                    } else {

                        // A view from another context ends the loop, so the later fields stay
                        // untouched.
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
