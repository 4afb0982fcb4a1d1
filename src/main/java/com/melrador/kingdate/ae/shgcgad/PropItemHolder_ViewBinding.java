/*
 * Binds PropItemHolder's six view fields from its row view and sets them to null again on unbind,
 * following ButterKnife's generated form.
 */
package com.melrador.kingdate.ae.shgcgad;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PropItemHolder_ViewBinding implements Unbinder {
  public PropItemHolder target;

  public PropItemHolder_ViewBinding(PropItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from item_prop_exchange or the view has a different
    // type. All six must be present, and in the listed types, for the row to bind.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.mTvDescribe, "field 'mTvDescribe'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mBtnGo = Utils.findRequiredViewAsType(source, R.id.mBtnGo, "field 'mBtnGo'", QMUIRoundButton.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PropItemHolder target = this.target;
    // A second unbind throws, since the first one cleared target. Fields are nulled only after
    // that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvName = null;
    target.mTvDescribe = null;
    target.mTvPrice = null;
    target.mBtnGo = null;
    target.mTvTime = null;
  }
}
