/*
 * Holds the integer resource id of the app_name string.
 */
package com.melrador.log;

public final class R$string {
    public static final int app_name = 2131689516;
}
