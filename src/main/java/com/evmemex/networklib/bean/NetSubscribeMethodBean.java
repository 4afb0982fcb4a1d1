/*
 * Pairs a subscriber method with the filter from its annotation, so dispatch can decide per method
 * whether a given network type is delivered.
 */
package com.evmemex.networklib.bean;

import com.evmemex.networklib.type.NetFilterType;

import java.lang.reflect.Method;

public class NetSubscribeMethodBean {

    public NetFilterType netFilterType;

    public Method method;

    public NetSubscribeMethodBean(NetFilterType netFilterType, Class<?> cls, Method method) {
        this.netFilterType = netFilterType;
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public NetFilterType getNetFilterType() {
        return netFilterType;
    }
}
