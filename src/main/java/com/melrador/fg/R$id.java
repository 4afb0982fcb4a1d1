package com.melrador.fg;

/**
 * id resource ids of this module, the same as the app's (its resources are compiled into the app).
 */
public final class R$id {
    public static final int recycleView = com.melrador.kingdate.R.id.recycleView;
    public static final int smartRefreshLayout = com.melrador.kingdate.R.id.smartRefreshLayout;
    public static final int svgImageView = com.melrador.kingdate.R.id.svgImageView;
}
