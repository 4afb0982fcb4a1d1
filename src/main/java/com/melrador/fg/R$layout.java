package com.melrador.fg;

/**
 * layout resource ids of this module, the same as the app's (its resources are compiled into the app).
 */
public final class R$layout {
    public static final int achtshuaxin = com.melrador.kingdate.R.layout.achtshuaxin;
    public static final int fgarshuaci = com.melrador.kingdate.R.layout.fgarshuaci;
    public static final int visfajiazani = com.melrador.kingdate.R.layout.visfajiazani;
}
