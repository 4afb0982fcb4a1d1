/*
 * Stores five views from a ConfirmDialog's layout in the dialog's fields at construction, looking
 * each up by id in the source view and failing if one is missing or of the wrong type. unbind
 * later nulls those fields and releases the dialog, and may succeed only once per binding.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
    public ConfirmDialog target;

    public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_tv_title, "field 'mTvTitle'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'mBtnConfirm'", TextView.class);
        // The divider is looked up as a plain View, so no type check applies to it.
        target.mDivider = Utils.findRequiredView(source, R.id.dialog_btn_divider, "field 'mDivider'");
        target.mIvSure = Utils.findRequiredViewAsType(source, R.id.dialog_iv_sure, "field 'mIvSure'", ImageView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'mBtnCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmDialog target = this.target;
        // Clearing target before the fields means a repeated unbind throws instead of touching the
        // dialog again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mBtnConfirm = null;
        target.mDivider = null;
        target.mIvSure = null;
        target.mBtnCancel = null;
    }
}
