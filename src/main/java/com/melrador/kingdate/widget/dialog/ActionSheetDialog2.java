/*
 * Abstract base for a fragment whose layout holds a cancel icon, title, confirm icon and button,
 * divider and RecyclerView. ActionSheetDialog2_ViewBinding fills these public fields. onClick is
 * not defined here, so a concrete subclass or BaseMvpFragment must supply it.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpFragment;

public abstract class ActionSheetDialog2 extends BaseMvpFragment implements View.OnClickListener {

    @BindView(R.id.btn_cancel)
    public ImageView mBtnCancel;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_sure)
    public ImageView mIvSure;
    @BindView(R.id.btn_confirm)
    public TextView mBtnConfirm;
    @BindView(R.id.divider)
    public View mDivider;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecycleView;
}
