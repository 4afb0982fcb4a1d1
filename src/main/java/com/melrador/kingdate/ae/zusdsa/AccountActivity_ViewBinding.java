/*
 * Binds AccountActivity's four view fields by id from the given root view and fails if any view is
 * missing or has the wrong type. unbind clears them again. unbind may run only once: because
 * target is set to null, a second call throws IllegalStateException.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'mForget'", TextView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTopBar = null;
    target.mForget = null;
    target.mTabSegment = null;
    target.mViewPager = null;
  }
}
