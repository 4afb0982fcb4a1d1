/*
 * Translates ConnectivityManager callbacks into NetType values and hands each one to
 * NetworkBusHelper on the main thread.
 */
package com.evmemex.networklib.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.evmemex.networklib.type.NetType;
import com.evmemex.networklib.util.NetstatusUtil;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    /**
     * Bound to the main looper, so every dispatch, and the subscriber methods it reaches, runs on
     * the main thread whatever thread delivered the callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Only validated networks count; a validated network without Wi-Fi transport is reported
        // as MOBILE, whatever its transport.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                dispatchNetType(NetType.WIFI);
            } else {
                dispatchNetType(NetType.MOBILE);
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // NONE is dispatched only when isAnyNetworkConnected returns false.
        if(NetstatusUtil.isAnyNetworkConnected()){
            return;
        }

        dispatchNetType(NetType.NONE);
    }

    public final void dispatchNetType(final NetType netType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkBusHelper.getInstance().onNetTypeChanged(netType);
            }
        });
    }
}
