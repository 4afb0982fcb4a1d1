/*
 * Assigns the image and name views of a UserItemHolder from a row view and clears them again. The
 * name view is looked up by a numeric id and must be a TextView, and unbind may run only once
 * before it throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class UserItemHolder_ViewBinding implements Unbinder {
  public UserItemHolder target;

  public UserItemHolder_ViewBinding(UserItemHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, 2131231228, "field 'mTextName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
  }
}
