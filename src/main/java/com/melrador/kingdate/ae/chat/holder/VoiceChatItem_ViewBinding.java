/*
 * Binds the length text, the animated icon and the clickable content area of a voice chat row onto
 * a VoiceChatItem, after the parent binding has bound the shared row views. unbind nulls these
 * three fields and then calls the parent's unbind.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class VoiceChatItem_ViewBinding extends ChatMessageItem_ViewBinding {
  public VoiceChatItem target;

  public VoiceChatItem_ViewBinding(VoiceChatItem target, View source) {
    super(target, source);

    this.target = target;

    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mIvChatContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_content, "field 'mIvChatContent'", ImageView.class);
    // VoiceChatItem.setViews attaches its click handling to this layout, so this view has to be
    // bound first.
    target.mRlChatItemContent = Utils.findRequiredViewAsType(source, R.id.rl_chat_item_content, "field 'mRlChatItemContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VoiceChatItem target = this.target;
    // Clearing the target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalTime = null;
    target.mIvChatContent = null;
    target.mRlChatItemContent = null;

    super.unbind();
  }
}
