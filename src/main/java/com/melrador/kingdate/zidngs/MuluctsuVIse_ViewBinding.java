/*
 * Looks up MuluctsuVIse's Banner in the inflated view and releases it again on unbind.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.youth.banner.Banner;

public class MuluctsuVIse_ViewBinding implements Unbinder {
    public MuluctsuVIse target;

    public MuluctsuVIse_ViewBinding(MuluctsuVIse target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        MuluctsuVIse target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
    }
}
