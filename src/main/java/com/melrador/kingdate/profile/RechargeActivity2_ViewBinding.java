/*
 * ButterKnife binding for the recharge activity. The constructor assigns the top bar, list, pay
 * area and payment text found by id in source, and unbind nulls them once.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RechargeActivity2_ViewBinding implements Unbinder {
    public RechargeActivity2 activity;

    public RechargeActivity2_ViewBinding(RechargeActivity2 target, View source) {
        this.activity = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        // pay_ly is a plain View, so the lookup needs no cast, but a missing id still throws.
        target.pay_ly = Utils.findRequiredView(source, R.id.pay_ly, "field 'pay_ly'");
        target.pay_info_tv = Utils.findRequiredViewAsType(source, R.id.pay_info_tv, "field 'pay_info_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity2 activity = this.activity;
        // Calling unbind again throws, because the stored activity was already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTopBar = null;
        activity.mRecycleView = null;
        activity.pay_ly = null;
        activity.pay_info_tv=null;
    }
}
