/*
 * Relays resume and pause to one static AppStateListener; while callback is null, both dispatch
 * methods do nothing.
 */
package com.melrador.fg.andgtisafg;

import android.content.Context;

public class AppStateDispatcher {
    /**
     * Only one listener at a time: assigning replaces the previous one.
     */
    public static AppStateListener callback;

    public static void dispatchResume(Context context){
        if(callback != null){
            callback.onResumed(context);
        }
    }

    public static void dispatchPause(Context context){
        if(callback != null){
            callback.onPaused(context);
        }
    }
}
