/*
 * Wires PushSettingActivity's top bar, its two check icons and their two row containers from the
 * inflated layout, and nulls all five on unbind. Every lookup is required, so a layout missing any
 * of these ids, or holding a different view type, makes the constructor throw.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PushSettingActivity_ViewBinding implements Unbinder {
  public PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'mIvSelect'", ImageView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'mLlItem'", LinearLayout.class);
    target.mIvSelect2 = Utils.findRequiredViewAsType(source, R.id.ivSelect2, "field 'mIvSelect2'", ImageView.class);
    target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.llItem2, "field 'mLlItem2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    // A second unbind throws IllegalStateException rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvSelect = null;
    target.mLlItem = null;
    target.mIvSelect2 = null;
    target.mLlItem2 = null;
  }
}
