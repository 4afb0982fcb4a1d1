/*
 * ButterKnife binding for the withdraw activity. The constructor looks up each bound view in
 * source by id and assigns it to the matching activity field. unbind nulls the same fields once,
 * so the activity no longer holds the views.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CharmWithdrawActivity_ViewBinding implements Unbinder {
    public CharmWithdrawActivity activity;

    public CharmWithdrawActivity_ViewBinding(CharmWithdrawActivity target, View source) {
        this.activity = target;

        // Each lookup is required: a missing id or a wrong view type throws with the quoted field
        // name instead of leaving the field null.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'mTopBar'", QMUITopBar.class);
        target.mTvCharmCount = Utils.findRequiredViewAsType(source, R.id.charm_counter_tv, "field 'mTvCharmCount'", TextView.class);
        target.mTvAttractive = Utils.findRequiredViewAsType(source, R.id.attractive_tv, "field 'mTvAttractive'", TextView.class);
        target.mTvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.charm_exchange_cash, "field 'mTvWithdrawCash'", TextView.class);
        target.mTvSumCharm = Utils.findRequiredViewAsType(source, R.id.sumCharm_tv, "field 'mTvSumCharm'", TextView.class);
        target.mTvWithdrawCount = Utils.findRequiredViewAsType(source, R.id.charm_exchange_tv, "field 'mTvWithdrawCount'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.account_remark_tv, "field 'mTvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        CharmWithdrawActivity target = this.activity;
        // A second unbind throws, because the first call already cleared the stored activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields so that a repeated call hits the check above.
        this.activity = null;
        target.mTopBar = null;
        target.mTvCharmCount = null;
        target.mTvAttractive = null;
        target.mTvWithdrawCash = null;
        target.mTvSumCharm = null;
        target.mTvWithdrawCount = null;
        target.mTvHint = null;
    }
}
