/*
 * Binds the login fragment's six views from a root view and clears them again. The constructor
 * keeps the fragment as target and looks up each view by id with Utils.findRequiredViewAsType,
 * which checks the view's type. unbind nulls the same fields and rejects a second call.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mImageCount = Utils.findRequiredViewAsType(source, R.id.image_account, "field 'mImageCount'", ImageButton.class);
    target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
    target.mIvPsw = Utils.findRequiredViewAsType(source, R.id.iv_psw, "field 'mIvPsw'", ImageButton.class);
    target.mIvOpenEye = Utils.findRequiredViewAsType(source, R.id.iv_open_eye, "field 'mIvOpenEye'", ImageView.class);
    target.mEtAccountPsw = Utils.findRequiredViewAsType(source, R.id.et_account_psw, "field 'mEtAccountPsw'", EditText.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A null target means unbind already ran; because this.target is cleared before the fields,
    // any later call lands on this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCount = null;
    target.mEtAccountName = null;
    target.mIvPsw = null;
    target.mIvOpenEye = null;
    target.mEtAccountPsw = null;
    target.mLoginButton = null;
  }
}
