/*
 * Binds the text, translation and content-container views of a text chat row onto a
 * ChatTextHolder, after the parent binding has bound the views shared by every chat row. unbind
 * nulls those three fields and then lets the parent clear its own, so the holder keeps no view
 * references once the row is released.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.zidngs.DianguancaVis;

public class ChatTextHolder_ViewBinding extends ChatMessageItem_ViewBinding {
  public ChatTextHolder target;

  public ChatTextHolder_ViewBinding(ChatTextHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: if the layout has no view with that id, or the view has a different
    // type, binding fails at once instead of leaving a null field.
    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", DianguancaVis.class);
    target.mTvChatContentTranslate = Utils.findRequiredViewAsType(source, R.id.tv_chat_content_translate, "field 'mTvChatContentTranslate'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatTextHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null and
    // throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChatcontent = null;
    target.mTvChatContentTranslate = null;
    target.mLlContent = null;

    super.unbind();
  }
}
