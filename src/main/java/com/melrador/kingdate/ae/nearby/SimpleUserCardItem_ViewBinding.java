/*
 * Ties one SimpleUserCardItem to its inflated row until unbind; it looks up the same eleven ids,
 * with the same view types, as UserViewHolder's binding.
 */
package com.melrador.kingdate.ae.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

/**
 * Copies the eleven row views from the inflated layout into a SimpleUserCardItem, and clears those
 * fields again in unbind.
 */
public class SimpleUserCardItem_ViewBinding implements Unbinder {
  /**
   * The bound item, set in the constructor and nulled in unbind, which is how a repeated unbind is
   * detected.
   */
  public SimpleUserCardItem target;

  @UiThread
  public SimpleUserCardItem_ViewBinding(SimpleUserCardItem target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the stated class, and the
    // quoted field name appears in that error, so the row layout must provide all eleven.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'mIvDiamond'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvMonologue = Utils.findRequiredViewAsType(source, R.id.tv_monologue, "field 'mTvMonologue'", TextView.class);
    target.mIvHi = Utils.findRequiredViewAsType(source, R.id.iv_hi, "field 'mIvHi'", ImageView.class);
    target.mSayHi = Utils.findRequiredViewAsType(source, R.id.say_hi, "field 'mSayHi'", TextView.class);
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleUserCardItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above instead of
    // clearing the fields a second time.
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mIvVip = null;
    target.mIvDiamond = null;
    target.mLlTop = null;
    target.mTvMonologue = null;
    target.mIvHi = null;
    target.mSayHi = null;
    target.mRlRight = null;
    target.mLlRight = null;
  }
}
