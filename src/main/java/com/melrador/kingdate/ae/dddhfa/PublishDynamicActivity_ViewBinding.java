/*
 * Binds PublishDynamicActivity's four view fields from a root view: the constructor looks each one
 * up by id and casts it, failing when a view is missing or of the wrong type, and unbind sets them
 * back to null.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  public PublishDynamicActivity target;

  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    this.target = target;

    // The quoted field description appears in the error raised when the lookup fails.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mEtText'", EditText.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecycleView'", RecyclerView.class);
    target.mSettingListView = Utils.findRequiredViewAsType(source, R.id.group_list_view, "field 'mSettingListView'", QMUIGroupListView.class);
  }

  @Override
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtText = null;
    target.mRecycleView = null;
    target.mSettingListView = null;
  }
}
