/*
 * Looks up UserCardItem's image and name label in source, stores them in its public fields and
 * clears both on unbind. The name label is found by a numeric id literal instead of an R.id
 * constant.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class UserCardItem_ViewBinding implements Unbinder {
  public UserCardItem target;

  public UserCardItem_ViewBinding(UserCardItem target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, 2131231228, "field 'mTextName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCardItem target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
  }
}
