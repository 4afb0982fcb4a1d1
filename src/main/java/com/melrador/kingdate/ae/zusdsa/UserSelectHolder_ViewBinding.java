/*
 * Binds a user row's photo, header layout, name and check views by id from the given root onto the
 * holder, and clears all four on unbind.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class UserSelectHolder_ViewBinding implements Unbinder {
  public UserSelectHolder target;

  public UserSelectHolder_ViewBinding(UserSelectHolder target, View source) {
    this.target = target;

    // A missing view or a type mismatch fails here with an error naming the field, so the layout
    // must contain all four ids.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", LJImageView.class);
    target.mRl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRl_head'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserSelectHolder target = this.target;
    // Calling unbind twice throws, because the first call drops the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mRl_head = null;
    target.mTvName = null;
    target.mIvSelect = null;
  }
}
