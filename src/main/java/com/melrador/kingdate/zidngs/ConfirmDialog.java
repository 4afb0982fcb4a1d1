package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 确认对话框: nothing opens it; it holds the views that its binding (ConfirmDialog_ViewBinding) sets.
 */
public class ConfirmDialog {
    public TextView mTvTitle;
    public TextView mBtnConfirm;
    public View mDivider;
    public ImageView mIvSure;
    public TextView mBtnCancel;
}
