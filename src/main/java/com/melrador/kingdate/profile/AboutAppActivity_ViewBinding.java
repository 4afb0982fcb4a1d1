/*
 * Fills the three view fields of AboutAppActivity from a root view and clears them again. The
 * constructor looks up each id in source and throws if a view is missing or has another type.
 * unbind drops every reference and can succeed only once.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class AboutAppActivity_ViewBinding implements Unbinder {
  public AboutAppActivity target;

  public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mSettingListView = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'mSettingListView'", QMUIGroupListView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind lands here and throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.mTopBar = null;
    target.mSettingListView = null;
    target.mTvEmail = null;
  }
}
