/*
 * Enumerates four network filter values: all, Wi-Fi, mobile and none.
 */
package com.evmemex.networklib.type;

public enum  NetFilterType {
    ALL,WIFI,MOBILE,NONE;
}
