/*
 * Connects ProfileSetupActivity's annotated fields to the views of an inflated layout, and clears
 * them again. The constructor resolves each id as a required view of the expected type and assigns
 * it to the activity. unbind nulls those same fields and may be called only once.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ProfileSetupActivity_ViewBinding implements Unbinder {
  public ProfileSetupActivity target;

  /**
   * Every lookup is required, so a missing id or wrong view type fails here instead of leaving a
   * null field.
   */
  public ProfileSetupActivity_ViewBinding(ProfileSetupActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, 2131231251, "field 'mTopBar'", QMUITopBar.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mTvSex'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, 2131231272, "field 'mTvAge'", TextView.class);
    target.mClickRegister = Utils.findRequiredViewAsType(source, 2131230829, "field 'mClickRegister'", Button.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, 2131231010, "field 'mIvSelect'", ImageView.class);
    target.mTvDeal = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'mTvDeal'", TextView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, 2131230887, "field 'mEtNickname'", EditText.class);
  }

  @Override
  public void unbind() {
    ProfileSetupActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mClickRegister = null;
    target.mIvSelect = null;
    target.mTvDeal = null;
    target.mEtNickname = null;
  }
}
