/*
 * Binds the user card's six views by id from the card's root view onto its fields, and clears them
 * on unbind. It implements Unbinder directly rather than extending a chat row binding, so there is
 * no parent binding to call.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class UserCardItem_ViewBinding implements Unbinder {
  public UserCardItem target;

  public UserCardItem_ViewBinding(UserCardItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout, and the error names the field.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'mTvOld'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvHi = Utils.findRequiredViewAsType(source, R.id.iv_hi, "field 'mIvHi'", ImageView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserCardItem target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvOld = null;
    target.mIvVip = null;
    target.mIvHi = null;
    target.mIvGift = null;
  }
}
