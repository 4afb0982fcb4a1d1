/*
 * Fills the six view fields of SelectListDialog from an inflated view and clears them on unbind.
 * Five lookups also check the view class. The divider is fetched with findRequiredView and
 * accepted as any View, since its field is a plain View. A missing id makes the constructor throw,
 * and a second unbind throws IllegalStateException because the target has already been set to
 * null.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class SelectListDialog_ViewBinding implements Unbinder {
  public SelectListDialog target;

  public SelectListDialog_ViewBinding(SelectListDialog target, View source) {
    this.target = target;

    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'mIvSure'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mTvTitle = null;
    target.mIvSure = null;
    target.mBtnConfirm = null;
    target.mDivider = null;
    target.mRecycleView = null;
  }
}
