/*
 * Counts down once a second on the Android main thread, from a non-negative start to zero.
 */
package com.melrador.gj.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class Countdown {

    public static Observable<Integer> countdownFrom(final int startFrom){
        final int start;
        if (startFrom < 0){
            start = 0;
        }else {
            start = startFrom;
        }
        // interval ticks 0, 1, 2… starting at once, map turns tick n into start - n, and take
        // keeps start + 1 values. Start 3 gives 3, 2, 1, 0, and a negative start gives a single 0.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {

                        return start - aLong.intValue();
                    }
                })
                .take((long) (start + 1));
    }
}
