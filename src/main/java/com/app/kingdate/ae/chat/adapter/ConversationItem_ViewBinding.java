/*
 * Attaches a ConversationItem to its row view by looking up six views by id, all required, so a
 * layout missing any of them fails in the constructor. unbind nulls each field and the stored
 * target, and the target check makes a second unbind throw IllegalStateException.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;

public class ConversationItem_ViewBinding implements Unbinder {
  public ConversationItem target;

  public ConversationItem_ViewBinding(ConversationItem target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so an id bound to a different widget
    // type fails here too.
    target.mChatPhoto = Utils.findRequiredViewAsType(source, R.id.chat_photo, "field 'mChatPhoto'", LJImageView.class);
    target.mChatMsgCount = Utils.findRequiredViewAsType(source, R.id.chat_msg_count, "field 'mChatMsgCount'", TextView.class);
    target.mChatName = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'mChatName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvLastMessage = Utils.findRequiredViewAsType(source, R.id.tv_last_message, "field 'mTvLastMessage'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatPhoto = null;
    target.mChatMsgCount = null;
    target.mChatName = null;
    target.mIvVip = null;
    target.mTvLastMessage = null;
    target.mTvTime = null;
  }
}
