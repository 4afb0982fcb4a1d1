/*
 * Butter Knife binding for Psinxaf: the constructor looks up the top bar and the recycler view by
 * id in the given root view and assigns them to the activity's fields, throwing if either is
 * missing or of another type. unbind clears both fields, and a second call throws because the
 * target is already null.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class Psinxaf_ViewBinding implements Unbinder {
  public Psinxaf target;

  public Psinxaf_ViewBinding(Psinxaf target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Psinxaf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecycleView = null;
  }
}
