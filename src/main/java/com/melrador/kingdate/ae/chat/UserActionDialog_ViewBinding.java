/*
 * Binds the four TextViews and the divider of UserActionDialog from its root view, and unbind sets
 * those fields back to null. Binding fails if any id is missing; unbind may run only once.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class UserActionDialog_ViewBinding implements Unbinder {
  public UserActionDialog target;

  public UserActionDialog_ViewBinding(UserActionDialog target, View source) {
    this.target = target;

    target.mItemOne = Utils.findRequiredViewAsType(source, R.id.item_one, "field 'mItemOne'", TextView.class);
    target.mItemTwo = Utils.findRequiredViewAsType(source, R.id.item_two, "field 'mItemTwo'", TextView.class);
    target.mTvDimiss = Utils.findRequiredViewAsType(source, R.id.tv_dimiss, "field 'mTvDimiss'", TextView.class);
    target.mItemThree = Utils.findRequiredViewAsType(source, R.id.item_three, "field 'mItemThree'", TextView.class);
    // The divider is bound as a plain View, with no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  public void unbind() {
    UserActionDialog target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemOne = null;
    target.mItemTwo = null;
    target.mTvDimiss = null;
    target.mItemThree = null;
    target.mViewLine = null;
  }
}
