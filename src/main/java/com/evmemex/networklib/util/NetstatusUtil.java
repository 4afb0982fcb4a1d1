/*
 * Reads the platform ConnectivityManager, taken from the application held by NetworkBus, to report
 * network state. getNetType maps the active network to a NetType, and isAnyNetworkConnected scans
 * every known network for one that is connected.
 */
package com.evmemex.networklib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmemex.networklib.NetworkBus;
import com.evmemex.networklib.type.NetType;

public class NetstatusUtil {
  // type of the active network, NONE if there is none
  public static NetType getNetType() {
    ConnectivityManager connectivityManager = (ConnectivityManager) NetworkBus.getInstance().getApplication().getSystemService(
        Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return NetType.NONE;
    }
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null) {
      return NetType.NONE;
    }
    int nType = networkInfo.getType();
    if (nType == ConnectivityManager.TYPE_WIFI) {
      return NetType.WIFI;
    } else if (nType == ConnectivityManager.TYPE_MOBILE) {
      return NetType.MOBILE;
    }
    // An active network of any other type is also reported as NONE, so callers cannot tell it
    // apart from having no connection.
    return NetType.NONE;
  }
  public static boolean isAnyNetworkConnected() {
    ConnectivityManager cm = (ConnectivityManager) NetworkBus.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);;
    NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
    if (allNetworkInfo != null) {
      // Returns on the first connected entry; a null array, or entries that are all disconnected,
      // give false.
      for(NetworkInfo info : allNetworkInfo) {
        if(info.isConnected()){
          return true;
        }
      }
    }
    return false;
  }
}
