/*
 * Binds the send-time text and the video player of a video chat row onto a VideoChatItem, after
 * the parent binding has bound the shared row views. unbind nulls both fields and then calls the
 * parent's unbind.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.melrador.kingdate.R;

public class VideoChatItem_ViewBinding extends ChatMessageItem_ViewBinding {
  public VideoChatItem target;

  public VideoChatItem_ViewBinding(VideoChatItem target, View source) {
    super(target, source);

    this.target = target;

    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendTime, "field 'mTvSendTime'", TextView.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jzvd_std, "field 'jzvdStd'", JzvdStd.class);
  }

  @Override
  public void unbind() {
    VideoChatItem target = this.target;
    // Because the target is nulled first, a repeated unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSendTime = null;
    target.jzvdStd = null;

    super.unbind();
  }
}
