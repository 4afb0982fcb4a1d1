package com.evmemex.networklib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmemex.networklib.util.NetstatusUtil;

/**
 * Before API 21: reports the network type to the subscribers on each connectivity broadcast.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkBusHelper.getInstance().onNetTypeChanged(NetstatusUtil.getNetType());
        }
    }
}
