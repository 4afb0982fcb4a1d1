/*
 * Binds and releases NearbyPeopleFragment's top bar, recycler view and refresh layout. The
 * constructor finds each one by id in the source view and fails if a view is missing or of the
 * wrong type. unbind sets all three fields to null and drops the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.melrador.kingdate.ae.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyPeopleFragment_ViewBinding implements Unbinder {
  public NearbyPeopleFragment target;

  public NearbyPeopleFragment_ViewBinding(NearbyPeopleFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NearbyPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycleView = null;
    target.mSmartRefreshLayout = null;
  }
}
