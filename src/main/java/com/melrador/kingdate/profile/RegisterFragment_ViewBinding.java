/*
 * Binds the six view fields RegisterFragment uses from its root view and clears them again: two
 * pickers, the register button, the agreement icon, the agreement link and the nickname box. A
 * missing id or wrong view type makes findRequiredViewAsType throw with the field name in its
 * message. unbind clears target first, so calling it twice throws IllegalStateException.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

import org.jaaksi.pickerview.widget.PickerView;

public class RegisterFragment_ViewBinding implements Unbinder {
    public RegisterFragment target;

    /**
     * RegisterFragment.initViews reads all six fields set here, so binding has to come first.
     */
    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        this.target = target;

        target.mPickerGender = Utils.findRequiredViewAsType(source, R.id.picker_gender, "field 'mPickerGender'", PickerView.class);
        target.mPickerOld = Utils.findRequiredViewAsType(source, R.id.picker_old, "field 'mPickerOld'", PickerView.class);
        target.mClickRegister = Utils.findRequiredViewAsType(source, R.id.click_register, "field 'mClickRegister'", Button.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mTvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'mTvDeal'", TextView.class);
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPickerGender = null;
        target.mPickerOld = null;
        target.mClickRegister = null;
        target.mIvSelect = null;
        target.mTvDeal = null;
        target.mEtNickname = null;
    }
}
