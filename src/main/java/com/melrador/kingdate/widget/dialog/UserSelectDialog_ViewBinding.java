/*
 * Binds UserSelectDialog's grid, notice button, title and close icon from the inflated layout into
 * its public fields. unbind nulls them, so the dialog keeps no view references once unbound.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UserSelectDialog_ViewBinding implements Unbinder {
  public UserSelectDialog target;

  /**
   * initViews uses every field here except mTvTitle, so binding must happen before it runs. A
   * missing id or wrong view class throws during construction.
   */
  public UserSelectDialog_ViewBinding(UserSelectDialog target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mNoticeButton = Utils.findRequiredViewAsType(source, R.id.notice_button, "field 'mNoticeButton'", QMUIRoundButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException rather than
    // repeating the work.
    this.target = null;

    target.mRecycleView = null;
    target.mNoticeButton = null;
    target.mTvTitle = null;
    target.mIvClose = null;
  }
}
