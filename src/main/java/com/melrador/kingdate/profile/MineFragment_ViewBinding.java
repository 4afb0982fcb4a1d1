/*
 * Binds MineFragment's fourteen view fields to views found by id in the given root, and clears
 * them again in unbind. The constructor must run with the inflated layout before the fragment
 * touches any field. After unbind, the fields are null, and a second unbind throws.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  public MineFragment target;

  /**
   * Each findRequiredViewAsType call throws when its id is absent or the view is not of the
   * requested class. The quoted field name only appears in that error message.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", LJImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMonologue = Utils.findRequiredViewAsType(source, R.id.tv_monologue, "field 'mTvMonologue'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'mIvDiamond'", ImageView.class);
    target.mTvCharmValue = Utils.findRequiredViewAsType(source, R.id.tv_charmValue, "field 'mTvCharmValue'", TextView.class);
    target.mLlCharmValue = Utils.findRequiredViewAsType(source, R.id.ll_charmValue, "field 'mLlCharmValue'", LinearLayout.class);
    target.mSettingListView = Utils.findRequiredViewAsType(source, R.id.grouplistview, "field 'mSettingListView'", QMUIGroupListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
    target.mTvTreasure = Utils.findRequiredViewAsType(source, R.id.tv_treasure, "field 'mTvTreasure'", TextView.class);
    target.login_out = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes a second unbind call hit the null check
    // and throw, instead of silently repeating.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's hold on the views, so it must not read them after
    // this point.
    target.mTopBar = null;
    target.mIvBg = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvMonologue = null;
    target.mIvVip = null;
    target.mIvDiamond = null;
    target.mTvCharmValue = null;
    target.mLlCharmValue = null;
    target.mSettingListView = null;
    target.smartRefreshLayout = null;
    target.mTvShop = null;
    target.mTvTreasure = null;
    target.login_out = null;
  }
}
