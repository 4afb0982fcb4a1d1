/*
 * Connects GoodsViewHolder's six view fields to a row layout. The constructor looks up each id
 * under the source view and casts it to the field's type. unbind sets all six fields back to null.
 * Because the stored target is cleared as well, unbind can run only once.
 */
package com.melrador.kingdate.ae.goods.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GoodsViewHolder_ViewBinding implements Unbinder {
  public GoodsViewHolder target;

  public GoodsViewHolder_ViewBinding(GoodsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mBtnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'mBtnGo'", QMUIRoundButton.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsViewHolder target = this.target;
    // A second call finds target already set to null by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mTvDescribe = null;
    target.mTvPrice = null;
    target.mBtnGo = null;
    target.mTvTime = null;
  }
}
