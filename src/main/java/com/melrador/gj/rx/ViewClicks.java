/*
 * Wraps RxBinding click streams with throttleFirst so that a view reacts to at most one click per
 * window. It returns the Disposable that callers need to stop listening. The listener overloads
 * route into subscribeDebouncedClicks, which does the subscribing.
 */
package com.melrador.gj.rx;

import android.view.View;

import com.melrador.log.LogFacade;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ViewClicks {


    /**
     * A null view or listener returns null rather than a Disposable, so callers must null-check
     * before disposing.
     */
    public static Disposable setDebouncedClickListener(View mView, View.OnClickListener l) {
        if (hasNullArgument(mView, l)) {
            return null;
        }
        return setDebouncedClickListener(mView, 1L, l);
    }

    /** The name several dialogs and holders call: the same one-second debounced click. */
    public static Disposable setOnClickListener(View mView, View.OnClickListener l) {
        return setDebouncedClickListener(mView, l);
    }

    /**
     * delay is in seconds, and the listener receives the clicked view.
     */
    public static Disposable setDebouncedClickListener(final View mView, long delay,
            final View.OnClickListener l) {
        if (hasNullArgument(mView, l)) {
            return null;
        }
        return subscribeDebouncedClicks(mView, delay, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (l != null) {
                    l.onClick(mView);
                }
            }
        });
    }

    public static Disposable subscribeDebouncedClicks(View v, Consumer<Object> cs) {
        return subscribeDebouncedClicks(v, 1L, cs);
    }

    public static Disposable subscribeDebouncedClicks(View v, long delay, Consumer<Object> cs) {
        if (hasNullArgument(v, cs)) {
            return null;
        }
        // throttleFirst passes the first click and drops every further click until delay seconds
        // have passed. With delay 1, taps at 0.0 s, 0.4 s and 1.2 s fire twice. Stream errors are
        // only logged.
        return RxView.clicks(v).throttleFirst(delay, TimeUnit.SECONDS).subscribe(cs, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogFacade.debug(throwable);
            }
        });
    }

    public static boolean hasNullArgument(View v, Object obj) {
        return v == null || obj == null;
    }


}
