/*
 * Assigns the activity's top bar and recycler view fields from views found by id, failing at once
 * if either is missing or has the wrong type, and nulls them on unbind. initViews needs both,
 * since it configures the bar and adds a decoration to the list.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PhotoListActivity_ViewBinding implements Unbinder {
  public PhotoListActivity target;

  public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoListActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycleView = null;
  }
}
