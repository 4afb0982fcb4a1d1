/*
 * Fills WocniadgyuVis's title and send-button fields from the inflated view tree and nulls them
 * again on unbind.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class WocniadgyuVis_ViewBinding implements Unbinder {
    public WocniadgyuVis target;

    /**
     * Each lookup throws if the view is missing or is not of the expected type.
     */
    public WocniadgyuVis_ViewBinding(WocniadgyuVis target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", QMUIRoundButton.class);
    }

    @Override
    public void unbind() {
        WocniadgyuVis target = this.target;
        // Unbind may run only once; a second call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mBtnSend = null;
    }
}
