/*
 * Copies the top bar and the address list from an inflated layout into a SelectLocationActivity's
 * fields, and clears those fields again in unbind. Each lookup throws if the layout lacks the id
 * or the view has another type.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  public SelectLocationActivity target;

  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvAddress = null;
  }
}
