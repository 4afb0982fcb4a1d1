/*
 * Extends the base message binding with the face image view. The constructor lets the base bind
 * the shared views first, then binds iv_chat_content as required. unbind clears the face view and
 * then calls the base unbind, with imageTarget guarding against a second call.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;

public class ChatFaceItem_ViewBinding extends ChatMessageItem_ViewBinding {
  public ChatFaceItem imageTarget;

  public ChatFaceItem_ViewBinding(ChatFaceItem target, View source) {
    super(target, source);

    imageTarget = target;

    target.mIvChatContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_content, "field 'mIvChatContent'", LJImageView.class);
  }

  @Override
  public void unbind() {
    ChatFaceItem target = imageTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    imageTarget = null;

    target.mIvChatContent = null;

    super.unbind();
  }
}
