/*
 * Binds CommentItemHolder's delete icon and text view from its inflated layout, and clears them
 * again on unbind. The constructor throws if either view is missing or has the wrong type.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class CommentItemHolder_ViewBinding implements Unbinder {
  public CommentItemHolder target;

  @UiThread
  public CommentItemHolder_ViewBinding(CommentItemHolder target, View source) {
    this.target = target;

    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemHolder target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDelete = null;
    target.mTvText = null;
  }
}
