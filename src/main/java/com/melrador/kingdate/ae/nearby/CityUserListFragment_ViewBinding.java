/*
 * Butter Knife binding for CityUserListFragment. The constructor lets the base binding fill its
 * own fields first, then looks up the top bar, the list and the refresh layout in the inflated
 * view. unbind clears those three and then hands off to the base unbind.
 */
package com.melrador.kingdate.ae.nearby;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.NetworkAwareRefreshFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityUserListFragment_ViewBinding extends NetworkAwareRefreshFragment_ViewBinding {
  public CityUserListFragment target;

  @UiThread
  public CityUserListFragment_ViewBinding(CityUserListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another type, so the
    // layout must contain all three.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CityUserListFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycleView = null;
    target.mSmartRefreshLayout = null;

    super.unbind();
  }
}
