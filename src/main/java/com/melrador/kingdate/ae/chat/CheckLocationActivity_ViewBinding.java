/*
 * Looks up the top bar and the address text of CheckLocationActivity in the inflated view and
 * assigns them to its fields; unbind later sets both back to null.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CheckLocationActivity_ViewBinding implements Unbinder {
  public CheckLocationActivity target;

  public CheckLocationActivity_ViewBinding(CheckLocationActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckLocationActivity target = this.target;
    // Unbinding twice throws, so each binding object can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvAddress = null;
  }
}
