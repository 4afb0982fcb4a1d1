/*
 * Assigns each of Wkoncgaun's eight bound view fields from the inflated view tree, and clears all
 * of them on unbind.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class Wkoncgaun_ViewBinding implements Unbinder {
    public Wkoncgaun target;

    /**
     * Each lookup throws if its id is missing from the layout, so one missing view stops the whole
     * binding.
     */
    public Wkoncgaun_ViewBinding(Wkoncgaun target, View source) {
        this.target = target;

        target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mOptionItemCustom = Utils.findRequiredViewAsType(source, R.id.option_item_custom, "field 'mOptionItemCustom'", FrameLayout.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mOptionItemCustomRight = Utils.findRequiredViewAsType(source, R.id.option_item_custom_right, "field 'mOptionItemCustomRight'", FrameLayout.class);
        // The divider is stored as a plain View, so it is looked up without a type cast.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_left_top, "field 'mTvLeftTop'", TextView.class);
    }

    @Override
    public void unbind() {
        Wkoncgaun target = this.target;
        // Guards against a second unbind by checking the target, which the first call cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the row no longer holds its child views.
        target.mTvLeftText = null;
        target.mTvContent = null;
        target.mOptionItemCustom = null;
        target.mIvLeft = null;
        target.mTvDescribe = null;
        target.mOptionItemCustomRight = null;
        target.mViewLine = null;
        target.mTvLeftTop = null;
    }
}
