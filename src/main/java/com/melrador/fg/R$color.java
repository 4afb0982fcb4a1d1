package com.melrador.fg;

/**
 * color resource ids of this module, the same as the app's (its resources are compiled into the app).
 */
public final class R$color {
    public static final int colorPrimary = com.melrador.kingdate.R.color.colorPrimary;
}
