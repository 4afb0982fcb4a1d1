/*
 * Connects an AddressItem to its row view: the constructor looks up the three views by id and
 * stores them in the item's fields, and unbind clears them again. Each lookup is required, so a
 * layout missing one of the ids fails during construction.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class AddressItem_ViewBinding implements Unbinder {
  public AddressItem target;

  public AddressItem_ViewBinding(AddressItem target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvAddressDefinite = Utils.findRequiredViewAsType(source, R.id.tv_address_definite, "field 'mTvAddressDefinite'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddressItem target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mTvAddressDefinite = null;
    target.mIvSelect = null;
  }
}
