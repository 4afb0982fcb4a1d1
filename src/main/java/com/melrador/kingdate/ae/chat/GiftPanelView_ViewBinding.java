/*
 * ButterKnife helper that fills GiftPanelView's view fields from the inflated layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls the same fields and drops the stored target.
 */
package com.melrador.kingdate.ae.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrador.kingdate.R;

public class GiftPanelView_ViewBinding implements Unbinder {
  public GiftPanelView target;

  /**
   * Every lookup is required: a missing view, or one of another type, stops construction with an
   * exception that names the field.
   */
  public GiftPanelView_ViewBinding(GiftPanelView target, View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, 2131231348, "field 'mTvType'", TextView.class);
    target.mTvBug = Utils.findRequiredViewAsType(source, 2131231279, "field 'mTvBug'", TextView.class);
    target.mTvUsable = Utils.findRequiredViewAsType(source, 2131231350, "field 'mTvUsable'", TextView.class);
    target.mTvGoldCount = Utils.findRequiredViewAsType(source, 2131231304, "field 'mTvGoldCount'", TextView.class);
    target.mFragGiftPager = Utils.findRequiredViewAsType(source, 2131230916, "field 'mFragGiftPager'", ViewPager.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, 2131231329, "field 'mTvRecharge'", TextView.class);
    target.mTvSubtract = Utils.findRequiredViewAsType(source, 2131231266, "field 'mTvSubtract'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, 2131231262, "field 'mTvCount'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", ImageView.class);
    target.mSend = Utils.findRequiredViewAsType(source, 2131231177, "field 'mSend'", QMUIRoundButton.class);
    target.mActLiveGiftPad = Utils.findRequiredViewAsType(source, 2131230733, "field 'mActLiveGiftPad'", LinearLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, 2131230961, "field 'mIndicator'", QMUITabSegment.class);
    target.mRlKeyBoard = Utils.findRequiredViewAsType(source, 2131231142, "field 'mRlKeyBoard'", RelativeLayout.class);
    target.mLlSend = Utils.findRequiredViewAsType(source, 2131231049, "field 'mLlSend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftPanelView target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the panel drop its references to its child views once it is
    // unbound.
    target.mTvType = null;
    target.mTvBug = null;
    target.mTvUsable = null;
    target.mTvGoldCount = null;
    target.mFragGiftPager = null;
    target.mTvRecharge = null;
    target.mTvSubtract = null;
    target.mTvCount = null;
    target.mAdd = null;
    target.mSend = null;
    target.mActLiveGiftPad = null;
    target.mIndicator = null;
    target.mRlKeyBoard = null;
    target.mLlSend = null;
  }
}
