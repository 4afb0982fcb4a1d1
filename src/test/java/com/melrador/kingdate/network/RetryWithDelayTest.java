/*
 * Checks RetryWithDelay as used with retryWhen. A source failing with ConnectException is
 * subscribed again after each failure up to a limit, while an ApiException ends the stream at
 * once. The computation scheduler is swapped for a TestScheduler, so the delays between attempts
 * pass by advancing virtual time instead of waiting.
 */
package com.melrador.kingdate.network;

import com.melrador.kingdate.AppTestSupport;
import static org.junit.Assert.assertEquals;

import com.melrador.kingdate.network.api.ApiException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.ConnectException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RxTransformer's retry rule: connection failures are tried again three times, server answers never. */
@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest extends AppTestSupport {
    private final TestScheduler time = new TestScheduler();

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private TestObserver<String> run(final int failures, final Exception error, AtomicInteger calls) {
        // Any work scheduled on the computation scheduler now runs on the virtual clock; reset in
        // @After puts the real one back for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        final AtomicInteger count = calls;
        // defer builds a new source on each subscription and counts the attempts. The first
        // failures attempts emit the error, and the ones after emit ok.
        TestObserver<String> observer = Observable.defer((Callable<Observable<String>>) () ->
                count.incrementAndGet() <= failures ? Observable.<String>error(error) : Observable.just("ok"))
                .retryWhen(new RetryWithDelay()).test();
        // Ten virtual seconds is enough for all the delays, so afterwards the observer holds its
        // final outcome.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        return observer;
    }

    @Test
    public void connectionFailuresAreRetriedThreeTimes() {
        AtomicInteger calls = new AtomicInteger();
        run(3, new ConnectException(), calls).assertValue("ok");
        // Three failed attempts plus one that succeeds make four subscriptions.
        assertEquals(4, calls.get());

        AtomicInteger more = new AtomicInteger();
        run(4, new ConnectException(), more).assertError(ConnectException.class);
        // With four failures the fourth error is passed on, still after four attempts, so there is
        // no fifth try.
        assertEquals(4, more.get());
    }

    @Test
    public void serverAnswersAreNotRetried() {
        AtomicInteger calls = new AtomicInteger();
        TestObserver<String> observer = run(1, new ApiException(201, "no"), calls);
        observer.assertError(ApiException.class);
        // A single call shows that the server's answer was not tried again.
        assertEquals(1, calls.get());
    }
}
