/*
 * Connects the send button, edit text and edit container of the comment dialog to an inflated
 * view, and releases them. Each lookup throws if its id is missing or belongs to a different view
 * class. unbind clears all three fields, which is why clearInput checks the edit text for null,
 * and a second unbind throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class CommentInputDialog_ViewBinding implements Unbinder {
  public CommentInputDialog target;

  public CommentInputDialog_ViewBinding(CommentInputDialog target, View source) {
    this.target = target;

    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mEtEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'mEtEdit'", EditText.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSend = null;
    target.mEtEdit = null;
    target.mRlEdit = null;
  }
}
