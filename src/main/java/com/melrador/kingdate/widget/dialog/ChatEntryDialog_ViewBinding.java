/*
 * Binds the chat entry dialog's two view fields from an inflated view and clears them again. The
 * constructor looks up each id and assigns it into the target, throwing if a view is missing or of
 * another type. unbind nulls both fields and throws IllegalStateException on a second call.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.zidngs.ContentHeaderView;

public class ChatEntryDialog_ViewBinding implements Unbinder {
  public ChatEntryDialog target;

  public ChatEntryDialog_ViewBinding(ChatEntryDialog target, View source) {
    this.target = target;

    target.mMyMsgView = Utils.findRequiredViewAsType(source, R.id.my_msg_view, "field 'mMyMsgView'", ContentHeaderView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatEntryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyMsgView = null;
    target.mLlContent = null;
  }
}
