/*
 * Looks up ColorItem's mView by R.id.view in the row view and sets it to null on unbind; calling
 * unbind a second time throws IllegalStateException.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class ColorItem_ViewBinding implements Unbinder {
  public ColorItem target;

  public ColorItem_ViewBinding(ColorItem target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  public void unbind() {
    ColorItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
