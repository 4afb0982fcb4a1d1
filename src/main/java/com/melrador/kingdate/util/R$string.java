/*
 * String resource ids, assigned in a static initializer, so they are not compile-time constants;
 * ClipboardUtils shows fuzhichengg after a successful copy.
 */
package com.melrador.kingdate.util;

public final class R$string {

    public static final int fenzhongqian;

    public static final int fuzhichengg;

    public static final int gangg;

    public static final int jintian;

    public static final int seconmiao;

    public static final int shijian;

    static {
        fenzhongqian = 2131689641;
        fuzhichengg = 2131689729;
        gangg = 2131689752;
        jintian = 2131689910;
        seconmiao = 2131689977;
        shijian = 2131689984;
    }
}
