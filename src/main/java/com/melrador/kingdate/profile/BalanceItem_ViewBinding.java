/*
 * Fills the three text-view fields of a BalanceItem from its row view and clears them on unbind.
 * Each lookup throws if the id is missing or the view has another type, and a second unbind throws
 * instead of doing nothing.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class BalanceItem_ViewBinding implements Unbinder {
  public BalanceItem target;

  public BalanceItem_ViewBinding(BalanceItem target, View source) {
    this.target = target;

    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mTvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTvTest'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvDays = null;
    target.mTvTest = null;
  }
}
