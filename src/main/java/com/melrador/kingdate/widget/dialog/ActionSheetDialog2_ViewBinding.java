/*
 * Connects an ActionSheetDialog2 to its inflated layout. The constructor copies six views found
 * under source into the dialog's public fields, and unbind() clears them again so the dialog stops
 * holding the view tree. Construction comes first, and unbind works only once.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class ActionSheetDialog2_ViewBinding implements Unbinder {
  public ActionSheetDialog2 target;

  /**
   * Each lookup is required: ButterKnife throws if an id is missing from source or has another
   * view type, and the quoted field name only appears in that error. The divider is taken as a
   * plain View, so its type is not checked.
   */
  public ActionSheetDialog2_ViewBinding(ActionSheetDialog2 target, View source) {
    this.target = target;

    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'mIvSure'", ImageView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActionSheetDialog2 target = this.target;
    // target doubles as the bound flag and is cleared before the fields, so a second unbind()
    // throws instead of running again.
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
