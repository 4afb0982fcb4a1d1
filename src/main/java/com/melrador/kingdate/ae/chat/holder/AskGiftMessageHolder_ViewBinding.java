/*
 * Binds the ask-gift chat row's views: the constructor first lets the parent binding fill the
 * shared message fields, then finds four more views by id in the row's root view and stores them
 * on the holder. unbind clears those four fields before handing off to the parent's unbind.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AskGiftMessageHolder_ViewBinding extends ChatMessageItem_ViewBinding {
  public AskGiftMessageHolder target;

  public AskGiftMessageHolder_ViewBinding(AskGiftMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mIvChatContent = Utils.findRequiredViewAsType(source, R.id.iv_chat_content, "field 'mIvChatContent'", LJImageView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mAskFor = Utils.findRequiredViewAsType(source, R.id.ask_for, "field 'mAskFor'", QMUIRoundButton.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AskGiftMessageHolder target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChatContent = null;
    target.mTvDescribe = null;
    target.mAskFor = null;
    target.mTvCount = null;

    super.unbind();
  }
}
