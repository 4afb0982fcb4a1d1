/*
 * Binds GiftRecordActivity's top bar, pager and tab segment from a root view, and clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws if a view is
 * absent or of the wrong type. unbind nulls the activity's fields and can succeed only once.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GiftRecordActivity_ViewBinding implements Unbinder {
  public GiftRecordActivity target;

  public GiftRecordActivity_ViewBinding(GiftRecordActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    GiftRecordActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mViewPager = null;
    target.mTabSegment = null;
  }
}
