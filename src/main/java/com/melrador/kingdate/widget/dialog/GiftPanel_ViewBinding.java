/*
 * Copies six views of a GiftPanel layout into that class's fields: close icon, title, gift image,
 * gift name, their container and the send button. unbind nulls all six. The binding holds target
 * until unbind, which may run only once.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftPanel_ViewBinding implements Unbinder {
  public GiftPanel target;

  /**
   * Each view is required and cast to its declared type. A layout lacking one of these ids, or
   * using another view class for it, fails here rather than on first use.
   */
  public GiftPanel_ViewBinding(GiftPanel target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mItemGiftImage = Utils.findRequiredViewAsType(source, R.id.item_gift_image, "field 'mItemGiftImage'", LJImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mLlGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    target.mSendGift = Utils.findRequiredViewAsType(source, R.id.send_gift, "field 'mSendGift'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    GiftPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.mIvClose = null;
    target.mTvTitle = null;
    target.mItemGiftImage = null;
    target.mTvGiftName = null;
    target.mLlGift = null;
    target.mSendGift = null;
  }
}
