package com.melrador.kingdate.ae.chat.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

/**
 * Binds the grid's RecyclerView onto an ItemGridView after its layout has been inflated, and nulls
 * it again in unbind.
 */
public class ItemGridView_ViewBinding implements Unbinder {
  public ItemGridView target;

  public ItemGridView_ViewBinding(ItemGridView target, View source) {
    this.target = target;

    target.mViewRecyclerView = Utils.findRequiredViewAsType(source, R.id.mViewRecyclerView, "field 'mViewRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemGridView target = this.target;
    // The target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRecyclerView = null;
  }
}
