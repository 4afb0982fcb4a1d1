/*
 * Fills the three public TextView fields of an ActionSheetDialog by id from an inflated view tree,
 * and clears them on unbind. If a view is missing or has the wrong type,
 * Utils.findRequiredViewAsType makes the constructor fail. unbind may run only once: a second call
 * finds target null and throws.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class ActionSheetDialog_ViewBinding implements Unbinder {

    public ActionSheetDialog target;

    public ActionSheetDialog_ViewBinding(ActionSheetDialog target, View source) {
        this.target = target;

        target.mTvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvUp'", TextView.class);
        target.mTvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'mTvDown'", TextView.class);
        target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTvBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        ActionSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUp = null;
        target.mTvDown = null;
        target.mTvBottom = null;
    }
}
