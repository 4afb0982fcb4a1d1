/*
 * Copies the seven views of the change-password layout into the activity's fields and clears them
 * on unbind. Each lookup throws if its id is missing from the source view or the view there is not
 * of the requested type, so the layout must contain all seven.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtOriginPassword = Utils.findRequiredViewAsType(source, R.id.et_origin_password, "field 'mEtOriginPassword'", EditText.class);
    target.mTvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'mTvPass'", TextView.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'mEtNewPassword'", EditText.class);
    target.mIvOpenEye = Utils.findRequiredViewAsType(source, R.id.iv_open_eye, "field 'mIvOpenEye'", ImageView.class);
    target.mModifyButton = Utils.findRequiredViewAsType(source, R.id.modify_button, "field 'mModifyButton'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind is an error rather than a no-op. Dropping the target reference stops the
    // binding from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtAccount = null;
    target.mEtOriginPassword = null;
    target.mTvPass = null;
    target.mEtNewPassword = null;
    target.mIvOpenEye = null;
    target.mModifyButton = null;
  }
}
