/*
 * Fills the six view fields of GiftItem from a root view and clears them again. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has the wrong type,
 * and names the field in the message. unbind nulls target first, so a second call hits the
 * IllegalStateException.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class GiftItem_ViewBinding implements Unbinder {
    public GiftItem target;

    /**
     * source must be the root that holds all six ids. A missing one stops binding at that line and
     * leaves the later fields unset.
     */
    public GiftItem_ViewBinding(GiftItem target, View source) {
        this.target = target;

        target.mTvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mTvGiftPrice'", TextView.class);
        target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", LJImageView.class);
        target.mRlGift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'mRlGift'", RelativeLayout.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mTvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvGiftCount'", TextView.class);
        target.mDescribe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'mDescribe'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the fields still be cleared after this.target has been nulled.
        GiftItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGiftPrice = null;
        target.mImageGift = null;
        target.mRlGift = null;
        target.mTvGiftName = null;
        target.mTvGiftCount = null;
        target.mDescribe = null;
    }
}
