/*
 * Binds a record row's seven views by id from the row root, checking each view's type (the gift
 * image as LJImageView), and keeps the holder as target. unbind clears the target first, then
 * nulls every bound field, and a second call throws IllegalStateException.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class RecordItemHolder_ViewBinding implements Unbinder {
  public RecordItemHolder target;

  public RecordItemHolder_ViewBinding(RecordItemHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the field when an id is
    // missing or the view has another type, so a layout lacking any of these ids fails here.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", LJImageView.class);
    target.mTvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvGiftCount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mTvMoneyCount'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mIvGift = null;
    target.mTvGiftCount = null;
    target.mTvTime = null;
    target.mTvStatus = null;
    target.mTvMoneyCount = null;
    target.mIvLeft = null;
  }
}
