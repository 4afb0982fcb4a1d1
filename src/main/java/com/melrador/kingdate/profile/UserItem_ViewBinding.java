/*
 * Fills the four view fields of a UserItem from its row view and nulls them on unbind. Each lookup
 * throws if the id is missing or the view has another type. unbind throws if called twice and
 * drops the target reference so the binding no longer holds the item.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class UserItem_ViewBinding implements Unbinder {
  public UserItem target;

  public UserItem_ViewBinding(UserItem target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mTvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'mTvOld'", TextView.class);
    target.mIvCancelGz = Utils.findRequiredViewAsType(source, R.id.iv_cancel_gz, "field 'mIvCancelGz'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mNickname = null;
    target.mTvOld = null;
    target.mIvCancelGz = null;
  }
}
