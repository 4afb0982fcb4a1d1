/*
 * Sets up network-change delivery: init stores the application, resets the shared
 * NetworkBusHelper, then listens through a ConnectivityManager callback on API 21 and up or a
 * CONNECTIVITY_ACTION receiver below that. register and unregister go straight to the helper,
 * whose map only init creates, so init must come first.
 */
package com.evmemex.networklib;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.evmemex.networklib.core.NetworkBroadcastReceiver;
import com.evmemex.networklib.core.NetworkBusHelper;
import com.evmemex.networklib.core.NetworkCallbackImpl;

public class NetworkBus {
    public Application application;

    public volatile static NetworkBus instance = null;

    /**
     * Double-checked locking: the volatile field publishes a fully built object, and the second
     * null check under the lock stops two racing threads from each creating one.
     */
    public static NetworkBus getInstance() {
        if (instance == null) {
            synchronized (NetworkBus.class) {
                if (instance == null) {
                    instance = new NetworkBus();
                }
            }
        }
        return instance;
    }

    /**
     * Initialize a network bus function using the application context
     */
    public void init(Application application) {
        this.application = application;
        // Gives the helper a NONE type and a new empty map, so calling init again drops earlier
        // subscribers; each call also registers another listener.
        NetworkBusHelper.getInstance().init();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.networkCallback = new NetworkCallbackImpl();
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            NetworkRequest request = builder.build();
            ConnectivityManager connMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If getSystemService returns null, no callback is registered and no change is
            // dispatched on this path.
            if (connMgr != null) {
                connMgr.registerNetworkCallback(request, networkCallback);
            }
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.networkBroadcastReceiver = new NetworkBroadcastReceiver();
            application.registerReceiver(this.networkBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Registers an object whose annotated methods are told of network type changes.
     * Registered objects stay in the global map until they are unregistered.
     */
    public void register(Object o) {
        NetworkBusHelper.getInstance().register(o);
    }

    /**
     * Removes a registered object.
     */
    public void unregister(Object o) {
        NetworkBusHelper.getInstance().unregister(o);
    }

    public NetworkBroadcastReceiver networkBroadcastReceiver;
    public NetworkCallbackImpl networkCallback;

    public Application getApplication() {
        return application;
    }
}
