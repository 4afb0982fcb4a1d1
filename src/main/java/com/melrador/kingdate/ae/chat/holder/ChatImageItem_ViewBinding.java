/*
 * Binds the image chat row's one extra view: after the parent binding fills the shared fields, the
 * image view is looked up by id in the row and stored on the item. unbind sets it to null, then
 * calls the parent's unbind.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;

import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class ChatImageItem_ViewBinding extends ChatMessageItem_ViewBinding {
  public ChatImageItem target;

  public ChatImageItem_ViewBinding(ChatImageItem target, View source) {
    super(target, source);

    this.target = target;

    target.mIvChatContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_content, "field 'mIvChatContent'", LJImageView.class);
  }

  @Override
  public void unbind() {
    ChatImageItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChatContent = null;

    super.unbind();
  }
}
