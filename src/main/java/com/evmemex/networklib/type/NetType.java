/*
 * Enumerates the connection kinds that the network status helper reports.
 */
package com.evmemex.networklib.type;

public enum NetType {
    WIFI,MOBILE,NONE;
}
