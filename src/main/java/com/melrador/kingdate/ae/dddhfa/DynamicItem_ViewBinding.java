/*
 * Ties a DynamicItem to its row layout by finding the DynamicView with id view_dynamic and storing
 * it in mViewDynamic. unbind nulls that field and drops the target, so a second unbind throws.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.dynamic.view.DynamicView;

public class DynamicItem_ViewBinding implements Unbinder {
    public DynamicItem target;

    public DynamicItem_ViewBinding(DynamicItem target, View source) {
        this.target = target;

        target.mViewDynamic = Utils.findRequiredViewAsType(source, R.id.view_dynamic, "field 'mViewDynamic'", DynamicView.class);
    }

    @Override
    public void unbind() {
        DynamicItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewDynamic = null;
    }
}
