/*
 * Binds a ChatActionItem's icon and caption views by id, both required, and unbind nulls them
 * again.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class ChatActionItem_ViewBinding implements Unbinder {
  public ChatActionItem target;

  public ChatActionItem_ViewBinding(ChatActionItem target, View source) {
    this.target = target;

    target.mIvChatPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_pic, "field 'mIvChatPic'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActionItem target = this.target;
    // Checking and clearing target before the fields makes unbind one-shot: a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChatPic = null;
    target.mTvName = null;
  }
}
