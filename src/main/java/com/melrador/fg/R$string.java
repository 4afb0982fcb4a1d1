package com.melrador.fg;

/**
 * string resource ids of this module, the same as the app's (its resources are compiled into the app).
 */
public final class R$string {
    public static final int meishuju = com.melrador.kingdate.R.string.meishuju;
}
