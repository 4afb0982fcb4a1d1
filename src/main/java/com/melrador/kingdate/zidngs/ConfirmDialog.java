package com.melrador.kingdate.zidngs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrador.kingdate.R;

/**
 * 确认对话框
 * A title with Cancel and OK; each button closes the dialog, OK after its listener has run.
 */
public class ConfirmDialog extends Dialog {
    @BindView(R.id.dialog_tv_title)
    public TextView mTvTitle;
    @BindView(R.id.dialog_btn_confirm)
    public TextView mBtnConfirm;
    @BindView(R.id.dialog_btn_divider)
    public View mDivider;
    @BindView(R.id.dialog_iv_sure)
    public ImageView mIvSure;
    @BindView(R.id.dialog_btn_cancel)
    public TextView mBtnCancel;

    public View.OnClickListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public ConfirmDialog setTitleText(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        mBtnConfirm.setText(text);
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Without Cancel only OK is left, and the divider goes with it.
     */
    public ConfirmDialog setCancelVisible(boolean visible) {
        mBtnCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The mark beside the title, by drawable resource id; 0 hides it.
     */
    public ConfirmDialog setSureIcon(int resId) {
        mIvSure.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            mIvSure.setImageResource(resId);
        }
        return this;
    }
}
