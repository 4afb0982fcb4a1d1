/*
 * Provides two reusable transformers that add RetryWithDelay retries, subscribe upstream on the io
 * scheduler and deliver results on the Android main thread. userTransformer also saves the user in
 * each received value through ChatDao before delivery.
 */
package com.melrador.kingdate.network;

import com.melrador.kingdate.helper.ChatDao;
import com.melrador.kingdate.helper.UserConverter;
import com.melrador.kingdate.model.UserWithPrivilege;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava转换器，统一处理重试与线程切换
 */
public class RxTransformer {

    /**
     * 重试、切换线程，并保存返回的用户信息
     */
    public static ObservableTransformer<UserWithPrivilege,UserWithPrivilege> userTransformer() {
        return new ObservableTransformer<UserWithPrivilege, UserWithPrivilege>() {
            @Override
            public ObservableSource<UserWithPrivilege> apply(Observable<UserWithPrivilege> observable) {
                // doOnNext sits before observeOn, so the save runs off the main thread and only
                // then is the value handed to the main thread.
                return observable.retryWhen(new RetryWithDelay())
                        //在子线程执行耗时操作
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<UserWithPrivilege>() {
                            @Override
                            public void accept(UserWithPrivilege loginBean) throws Exception {
                                if (loginBean == null) {
                                    return;
                                }
                                // Converts the nested user field and saves it; if the conversion
                                // or save throws, doOnNext turns the exception into onError for
                                // the subscriber.
                                ChatDao.getInstance().saveUser(UserConverter.getInstance().toUserInfo(loginBean.user));
                            }
                        })
                        //切换返回主线程
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 将序列转换在子线程执行
     * 让主线程执行回调操作
     */
    public static <T>ObservableTransformer<T, T> ioMainTransformer() {
        // Generic version for any type, with the same retry and thread switching but no save step.
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {

                // observeOn comes last, so every downstream callback is delivered on the main
                // thread, including the error once retries run out.
                return upstream
                        .retryWhen(new RetryWithDelay())
                        //指定产生上游事件的线程
                        .subscribeOn(Schedulers.io())
                        //指定消费下游事件的线程
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
