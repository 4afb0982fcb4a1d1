/*
 * Declares the bound views of an option picker dialog: a title, a PickerView, and cancel and
 * confirm texts, all bound by id, with no behaviour of its own.
 */
package com.melrador.kingdate.widget.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;

import org.jaaksi.pickerview.widget.PickerView;

public class OptionPickerDialog extends AppBaseMvpFragment {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.option_picker)
    public PickerView mOptionPicker;
    @BindView(R.id.tv_cancel)
    public TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
}
