/*
 * Fills the four view fields of an OptionPickerDialog by looking up each id in the inflated view
 * and casting it to the field's type, then nulls them in unbind. Utils.findRequiredViewAsType
 * throws if an id is absent or mistyped, naming the field from the description string.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

import org.jaaksi.pickerview.widget.PickerView;

public class OptionPickerDialog_ViewBinding implements Unbinder {

    public OptionPickerDialog target;

    public OptionPickerDialog_ViewBinding(OptionPickerDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mOptionPicker = Utils.findRequiredViewAsType(source, R.id.option_picker, "field 'mOptionPicker'", PickerView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        OptionPickerDialog target = this.target;
        // Because target is cleared before the fields, a second unbind hits this null check and
        // throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mOptionPicker = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
    }
}
