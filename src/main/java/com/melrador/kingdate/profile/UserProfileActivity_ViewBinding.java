/*
 * Wires fifteen views of a user profile screen into the fields of a UserProfileActivity and
 * releases them again. The constructor looks up each view by id in the source tree and stores it
 * straight into the activity. Unbind first drops its own reference to the target, then nulls every
 * field, so the screen's views are no longer reachable through the activity. The constructor must
 * run first, and unbind may run at most once.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UserProfileActivity_ViewBinding implements Unbinder {
    public UserProfileActivity target;

    /**
     * Each lookup is required: if an id is missing from source or holds another view type,
     * ButterKnife throws, and the quoted field name appears in the error. Fields assigned before
     * the failing lookup stay assigned.
     */
    public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
        this.target = target;

        target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
        target.mLlSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mLlSend'", LinearLayout.class);
        target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", ImageView.class);
        target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
        target.mLlAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLlAttention'", LinearLayout.class);
        target.mIvSendHi = Utils.findRequiredViewAsType(source, R.id.iv_send_hi, "field 'mIvSendHi'", ImageView.class);
        target.mTvSendHi = Utils.findRequiredViewAsType(source, R.id.tv_send_hi, "field 'mTvSendHi'", TextView.class);
        target.mLlSendHi = Utils.findRequiredViewAsType(source, R.id.ll_send_hi, "field 'mLlSendHi'", LinearLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mToolbar'", QMUITopBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", LJImageView.class);
        // No type is given here, so mView keeps whatever View class the layout holds.
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UserProfileActivity target = this.target;
        // A second unbind call fails here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The nulling order does not matter, but the list must match the fifteen fields set in the
        // constructor so that none keeps a view.
        target.mIvSend = null;
        target.mTvSend = null;
        target.mLlSend = null;
        target.mIvAttention = null;
        target.mTvAttention = null;
        target.mLlAttention = null;
        target.mIvSendHi = null;
        target.mTvSendHi = null;
        target.mLlSendHi = null;
        target.mLlBottom = null;
        target.mToolbar = null;
        target.mRecycleView = null;
        target.mBanner = null;
        target.mView = null;
        target.mFlContent = null;
    }
}
