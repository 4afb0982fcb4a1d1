/*
 * Keeps the subscriber registry and fans network type changes out to it. register scans an
 * object's public methods once for @NetworkSubscribe methods taking one NetType-compatible
 * parameter and caches them in subscribeMethodsMap. onNetTypeChanged is driven by the platform
 * listeners: it stores the new type and, by reflection, invokes each cached method whose filter
 * accepts that type. init must run before any other call, because it creates the map.
 */
package com.evmemex.networklib.core;

import android.util.ArrayMap;
import android.util.Log;

import com.evmemex.networklib.annotation.NetworkSubscribe;
import com.evmemex.networklib.bean.NetSubscribeMethodBean;
import com.evmemex.networklib.type.NetFilterType;
import com.evmemex.networklib.type.NetType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetworkBusHelper {

    // Current Network Type
    public NetType netType;

    // The hash table can be used to quickly get information about the subscriber's methods by the subscriber object
    public Map<Object, List<NetSubscribeMethodBean>> subscribeMethodsMap;

    /**
     * Only public methods, inherited ones included, are seen because getMethods is used. A method
     * needs the annotation and exactly one parameter, and is skipped silently otherwise; an object
     * with none yields an empty list.
     */
    public final List<NetSubscribeMethodBean> findSubscribeMethods(Object o) {
        List<NetSubscribeMethodBean> list = new ArrayList<>();
        Class<?> cls = o.getClass();
        for (Method method : cls.getMethods()) {
            NetworkSubscribe networkSubscribe = method.getAnnotation(NetworkSubscribe.class);
            if (networkSubscribe == null) {
                continue;
            }

            // verify param
            Class<?>[] types = method.getParameterTypes();
            if (types.length != 1) {
                continue;
            }

            Class<?> parameterCls = types[0];
            // Passes when the parameter type is NetType or a supertype such as Object, since a
            // NetType value is what gets passed in.
            if (!parameterCls.isAssignableFrom(NetType.class)) {
                continue;
            }

            Log.i("NetworkBus", o.getClass().getName() + "===" + method.getName());
            NetFilterType netFilterType = networkSubscribe.netFilterType();
            NetSubscribeMethodBean subscribeMethodBean = new NetSubscribeMethodBean(netFilterType, parameterCls, method);

            list.add(subscribeMethodBean);
        }
        return list;
    }

    public void unregister(Object o) {
        if(subscribeMethodsMap.isEmpty()) {
            return;
        }
        subscribeMethodsMap.remove(o);
    }

    public void register(Object o) {
        // An object already in the map keeps its cached list, so registering it twice neither
        // rescans nor duplicates its methods.
        if (subscribeMethodsMap.isEmpty() || subscribeMethodsMap.get(o) == null) {
            List<NetSubscribeMethodBean> list = findSubscribeMethods(o);
            subscribeMethodsMap.put(o, list);
        }
    }

    public volatile static NetworkBusHelper instance = null;

    public static NetworkBusHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkBusHelper.class) {
                if (instance == null) {
                    instance = new NetworkBusHelper();
                }
            }
        }
        return instance;
    }

    //Reflection calls methods
    public final void invokeMethod(NetSubscribeMethodBean subscribeMethodBean, Object invoker, NetType netType) {

        try {
            Method method = subscribeMethodBean.getMethod();

            // Any exception from the call, including one the subscriber throws, is printed and
            // swallowed, so one failing method does not stop delivery to the rest.
            method.invoke(invoker, netType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNetTypeChanged(NetType netType) {
        this.netType = netType;
        Set<Object> objectSet = subscribeMethodsMap.keySet();
        for (Object o : objectSet) {
            List<NetSubscribeMethodBean> listMethodBean = subscribeMethodsMap.get(o);
            if (listMethodBean == null) {
                return;
            }
            for(NetSubscribeMethodBean subscribeMethodBean : listMethodBean) {
                NetFilterType netFilterType = subscribeMethodBean.getNetFilterType();
                // ALL gets every type; NONE gets only NONE; MOBILE and WIFI get their own type and
                // also NONE. For example, a change to WIFI reaches ALL and WIFI methods, while a
                // change to NONE reaches methods with any of the four filters.
                switch (netFilterType) {
                    case ALL:
                        invokeMethod(subscribeMethodBean, o, this.netType);
                    break;
                    case NONE:
                        if (this.netType == NetType.NONE) {
                            invokeMethod(subscribeMethodBean, o, this.netType);
                        }
                        break;
                    case MOBILE:
                        if (this.netType == NetType.MOBILE || this.netType == NetType.NONE) {
                            invokeMethod(subscribeMethodBean, o, this.netType);
                        }
                        break;
                    case WIFI:
                        if (this.netType == NetType.WIFI || this.netType == NetType.NONE) {
                            invokeMethod(subscribeMethodBean, o, this.netType);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Resets the current type to NONE and replaces the map with a new empty ArrayMap, which
     * matches keys by equals and hashCode.
     */
    public void init() {
        this.netType = NetType.NONE;
        this.subscribeMethodsMap = new ArrayMap<>();
    }
}
