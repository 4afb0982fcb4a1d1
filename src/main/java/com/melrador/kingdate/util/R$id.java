/*
 * Integer resource ids for two status bar views.
 */
package com.melrador.kingdate.util;

public final class R$id {

    public static final int status_bar_view = 2131231205;

    public static final int statusbarutil_fake_status_bar_view = 2131231206;
}
