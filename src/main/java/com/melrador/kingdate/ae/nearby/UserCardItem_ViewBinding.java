/*
 * Binds UserCardItem's view fields to views in an inflated row and later releases them. The
 * constructor looks up each of the fourteen fields by resource id in source, checks the expected
 * class and assigns the view to the target. unbind may be called at most once afterwards, and it
 * nulls the same fields so the item no longer holds the views.
 */
package com.melrador.kingdate.ae.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.evnemex.image.LJImageView;

public class UserCardItem_ViewBinding implements Unbinder {

    /**
     * The item being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    public UserCardItem target;

    public UserCardItem_ViewBinding(UserCardItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and it uses the quoted field description in its message.
        target.mIvHeader = Utils.findRequiredViewAsType(source, 2131230998, "field 'mIvHeader'", LJImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, 2131231318, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, 2131231272, "field 'mTvAge'", TextView.class);
        target.mIvVip = Utils.findRequiredViewAsType(source, 2131231017, "field 'mIvVip'", ImageView.class);
        target.mIvDiamond = Utils.findRequiredViewAsType(source, 2131230995, "field 'mIvDiamond'", ImageView.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, 2131231054, "field 'mLlTop'", LinearLayout.class);
        target.mTvMonologue = Utils.findRequiredViewAsType(source, 2131231316, "field 'mTvMonologue'", TextView.class);
        target.mIvHi = Utils.findRequiredViewAsType(source, 2131231000, "field 'mIvHi'", ImageView.class);
        target.mSayHi = Utils.findRequiredViewAsType(source, 2131231157, "field 'mSayHi'", TextView.class);
        target.mRlRight = Utils.findRequiredViewAsType(source, 2131231144, "field 'mRlRight'", RelativeLayout.class);
        target.mLlRight = Utils.findRequiredViewAsType(source, 2131231047, "field 'mLlRight'", LinearLayout.class);
        target.mTvOnlineState = Utils.findRequiredViewAsType(source, 2131231321, "field 'mTvOnlineState'", TextView.class);
        target.mTvLine = Utils.findRequiredViewAsType(source, 2131231312, "field 'mTvLine'", TextView.class);
        target.mLlOnline = Utils.findRequiredViewAsType(source, 2131231046, "field 'mLlOnline'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserCardItem target = this.target;
        if (target == null) {
            // A second unbind fails at once instead of quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each of the fourteen fields set in the constructor is released here, so the view
        // references do not outlive the binding.
        target.mIvHeader = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mIvVip = null;
        target.mIvDiamond = null;
        target.mLlTop = null;
        target.mTvMonologue = null;
        target.mIvHi = null;
        target.mSayHi = null;
        target.mRlRight = null;
        target.mLlRight = null;
        target.mTvOnlineState = null;
        target.mTvLine = null;
        target.mLlOnline = null;
    }
}
