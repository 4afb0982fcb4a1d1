/*
 * ButterKnife binder for SettingActivity: the constructor looks up three required views in source
 * and assigns them to the activity's fields, and unbind clears them and may run only once.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mSettingListView = Utils.findRequiredViewAsType(source, R.id.setting_listview, "field 'mSettingListView'", QMUIGroupListView.class);
    target.mDropOut = Utils.findRequiredViewAsType(source, R.id.drop_out, "field 'mDropOut'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSettingListView = null;
    target.mDropOut = null;
  }
}
