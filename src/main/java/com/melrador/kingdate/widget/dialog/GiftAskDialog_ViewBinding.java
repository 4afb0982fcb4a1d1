/*
 * Looks up each view a GiftAskDialog binds by id in the inflated view, casts it to the field's
 * type and stores it in the matching public field, then clears all of them on unbind.
 * Utils.findRequiredViewAsType fails if an id is absent or the view has another type, and it names
 * the field from the given description in its message. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftAskDialog_ViewBinding implements Unbinder {

    public GiftAskDialog target;

    public GiftAskDialog_ViewBinding(GiftAskDialog target, View source) {
        this.target = target;

        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mIvChatContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_content, "field 'mIvChatContent'", LJImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mAskFor = Utils.findRequiredViewAsType(source, R.id.ask_for, "field 'mAskFor'", QMUIRoundButton.class);
    }

    @Override
    public void unbind() {
        GiftAskDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTips = null;
        target.mIvChatContent = null;
        target.mTvCount = null;
        target.mTvDescribe = null;
        target.mAskFor = null;
    }
}
