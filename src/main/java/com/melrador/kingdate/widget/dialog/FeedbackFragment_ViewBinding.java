/*
 * Binds FeedbackFragment's five view fields to views found by id inside the given root view, and
 * clears them on unbind. The constructor fails if a required view is missing or has the wrong
 * type. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedBack'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", QMUIRoundButton.class);
    target.mRecycleViewPic = Utils.findRequiredViewAsType(source, R.id.recycle_view_pic, "field 'mRecycleViewPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind is caught by the check above.
    this.target = null;

    target.mIvClose = null;
    target.mRecycleView = null;
    target.mEtFeedBack = null;
    target.mSubmitButton = null;
    target.mRecycleViewPic = null;
  }
}
