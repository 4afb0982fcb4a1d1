/*
 * Looks up the six views of a GiftViewHolder row by id, checks that each has the expected type,
 * and stores them in the holder's fields. unbind drops those references and the holder reference
 * itself. Every lookup is required, so a layout that lacks an id, or holds a different view type
 * under one, fails at bind time rather than later with a null field.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftViewHolder_ViewBinding implements Unbinder {
  public GiftViewHolder target;

  public GiftViewHolder_ViewBinding(GiftViewHolder target, View source) {
    this.target = target;

    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", LJImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mTvGiftPrice'", TextView.class);
    target.mDescribe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'mDescribe'", TextView.class);
    target.mGiftTime = Utils.findRequiredViewAsType(source, R.id.gift_time, "field 'mGiftTime'", TextView.class);
    // Must be a QMUIRoundButton because GiftViewHolder calls setText on it and attaches its click
    // listener to it.
    target.mSendGift = Utils.findRequiredViewAsType(source, R.id.send_gift, "field 'mSendGift'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    GiftViewHolder target = this.target;
    // unbind can run only once: after target is cleared, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageGift = null;
    target.mTvGiftName = null;
    target.mTvGiftPrice = null;
    target.mDescribe = null;
    target.mGiftTime = null;
    target.mSendGift = null;
  }
}
