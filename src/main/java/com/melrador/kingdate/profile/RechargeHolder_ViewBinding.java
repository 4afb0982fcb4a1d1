/*
 * Looks up the five RechargeHolder views by id inside the source view and assigns them to the
 * holder's fields, each lookup required and type-checked. unbind nulls the same five fields and
 * drops the target.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class RechargeHolder_ViewBinding implements Unbinder {
  public RechargeHolder target;

  public RechargeHolder_ViewBinding(RechargeHolder target, View source) {
    this.target = target;

    // The quoted field description names the field in the exception raised when the id is missing
    // or its view has the wrong type.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'mRlVip'", RelativeLayout.class);
    target.mTvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTvTest'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeHolder target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvDescribe = null;
    target.mTvCount = null;
    target.mRlVip = null;
    target.mTvTest = null;
  }
}
