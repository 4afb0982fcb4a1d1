/*
 * Binds the detail screen's top bar and comment list from its layout by id and clears both
 * references again on unbind.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  public DynamicDetailActivity target;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws; each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycleView = null;
  }
}
