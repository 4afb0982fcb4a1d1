package com.melrador.fg.andgtisafg;

import android.content.Context;

/**
 * MvpActivity calls these from onResume and onPause, after it emits the lifecycle event.
 */
public interface AppStateListener {
    void onResumed(Context appContext);
    void onPaused(Context appContext);
}
