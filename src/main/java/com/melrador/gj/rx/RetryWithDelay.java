/*
 * Retry handler whose signature fits Observable.retryWhen. Each upstream error either waits
 * delayMillis and then signals a resubscribe, or, once the retry budget is spent, is passed on as
 * the final error.
 */
package com.melrador.gj.rx;

import com.melrador.log.LogFacade;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    public final int maxRetries;
    public final int delayMillis;
    /**
     * Counts retries over this instance's whole life, so one instance grants maxRetries retries in
     * total.
     */
    public int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return attempts
            .flatMap(new Function<Throwable, Observable<?>>() {
                @Override
                public Observable<?> apply(Throwable throwable)
                    throws Exception {

                    // The pre-increment makes the first error count as 1. With maxRetries 2,
                    // errors 1 and 2 are retried and error 3 is emitted.
                    if (++retryCount <= maxRetries) {

                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        LogFacade.debug("get error, it will try after "
                            + delayMillis + " millisecond, retry count " + retryCount);
                        return Observable.timer(delayMillis,
                            TimeUnit.MILLISECONDS);
                    }

                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                }
            });
    }
}
