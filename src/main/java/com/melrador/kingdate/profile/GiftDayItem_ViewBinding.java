/*
 * Binds and releases the two views of a GiftDayItem. The constructor finds the header text view
 * and the grid in the given root and writes them into the item, and unbind nulls them again.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class GiftDayItem_ViewBinding implements Unbinder {
  public GiftDayItem target;

  public GiftDayItem_ViewBinding(GiftDayItem target, View source) {
    this.target = target;

    target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftDayItem target = this.target;
    // A second unbind call throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHeader = null;
    target.mRecycleView = null;
  }
}
