package com.melrador.kingdate.zhicndga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for in-app billing API purchase updates. This class is used to receive
 * notifications when purchases are updated.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    /**
     * The action string for the broadcast intent.
     *
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    /**
     * Listener to notify when a broadcast is received.
     *
     */
    public final IabBroadcastListener mListener;

    /**
     * Listener interface notified when the broadcast is received.
     *
     */
    public interface IabBroadcastListener{
        /**
         * Carries no data; the listener learns only that a broadcast arrived.
         */
        void receivedBroadcast();
    }

    /**
     * Constructor for the BroadcastReceiver.
     *
     * @param  listener  Listener for the callback when broadcasting is received.
    */
    public IabBroadcastReceiver(IabBroadcastListener listener){
        // Stored as given. A null listener is allowed, and onReceive then ignores broadcasts.
        mListener = listener;
    }

    /**
     * Method for receiving a broadcast.
     *
     * @param  context  Context of the broadcast.
     * @param  intent Intent contained in the Broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are never read. Only the arrival of the broadcast is reported.
        if(mListener != null) mListener.receivedBroadcast();
    }
}
