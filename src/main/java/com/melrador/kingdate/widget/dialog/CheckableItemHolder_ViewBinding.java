package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class CheckableItemHolder_ViewBinding implements Unbinder {
  public CheckableItemHolder target;

  /**
   * Binding throws if the row layout lacks either id or gives it another type. R is the app's
   * class, as in CheckableItemHolder.
   */
  public CheckableItemHolder_ViewBinding(CheckableItemHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, 2131231228, "field 'mTextName'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckableItemHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTextName = null;
  }
}
