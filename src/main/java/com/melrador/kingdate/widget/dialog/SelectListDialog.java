/*
 * Declares the views of a selection dialog (cancel and sure icons, a title, a confirm text, a
 * divider and a RecyclerView) for its binding class to fill. It holds no logic of its own.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpFragment;

public class SelectListDialog extends BaseMvpFragment implements View.OnClickListener {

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

	@BindView(R.id.recyclerView)
	public RecyclerView mRecycleView;
}
