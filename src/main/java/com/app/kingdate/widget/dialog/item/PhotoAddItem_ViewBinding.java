/*
 * Binds PhotoAddItem's mLlRoot to the LinearLayout with id ll_root in the row view, and fails if
 * it is missing or of another type. unbind sets the field to null and throws if called again.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class PhotoAddItem_ViewBinding implements Unbinder {
  public PhotoAddItem target;

  public PhotoAddItem_ViewBinding(PhotoAddItem target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoAddItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
  }
}
