/*
 * Supplies the retryWhen handler that resubscribes after a socket timeout or a failed connection,
 * up to three times, with a growing delay. Each error is zipped with a count and mapped to either
 * that count or the throwable. flatMap then turns a count into a timer, which retries, and a
 * throwable into an error, which stops.
 */
package com.melrador.kingdate.network;

import com.melrador.kingdate.network.api.ApiException;
import com.melrador.log.LogFacade;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    //最大尝试次数
    public final int maxRetries = 3;

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) throws Exception {
        // Each error is paired with the next count from Observable.range(1, maxRetries + 1). A count
        // above maxRetries stops retrying.
        return errors.zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, Object>() {
            @Override
            public Object apply(Throwable throwable, Integer retryCount) throws Exception {
                // A retry is allowed only for SocketTimeoutException or ConnectException while the
                // count is at most maxRetries. Any other error, or a fourth failure with count 4,
                // is passed on as the throwable.
                if (retryCount <= maxRetries &&
                        (throwable instanceof SocketTimeoutException || // 连接超时
                                throwable instanceof ConnectException)) { // 请求失败
                    LogFacade.debug(throwable);
                    return retryCount;
                }
                return throwable;
            }

        }).flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public Observable<?> apply(Object o) throws Exception {
                // Emitting an error here ends retryWhen, so the original subscriber receives this
                // throwable.
                if (o instanceof Throwable) {
                    boolean isApiException = o instanceof ApiException;
                    return Observable.error((Throwable) o);
                }
                //当前第几次尝试
                int retryCount = (int) o;
                //延迟毫秒数，随着尝试次数越来越大
                long delayMillis = (long) Math.pow(15, retryCount);

                // The delay is 15 to the power of the count, giving 15 ms, 225 ms and then 3375 ms
                // for retries 1 to 3.
                LogFacade.error("get error, it will try after %s millisecond, retry count %s", delayMillis, retryCount);
                // The timer's single emission makes retryWhen resubscribe to the source after the
                // delay.
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);

            }
        });
    }
}
