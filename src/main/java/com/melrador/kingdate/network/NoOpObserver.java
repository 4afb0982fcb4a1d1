/*
 * Observer that ignores each emitted value and leaves its other callbacks to BaseErrorObserver.
 */
package com.melrador.kingdate.network;

import com.melrador.kingdate.network.http.BaseErrorObserver;

/**
 * 用于不需要响应体的网络请求
 */
public class NoOpObserver extends BaseErrorObserver<Object> {

    @Override
    public void onNext(Object o) {

    }
}
