/*
 * Binds the views that chat message layouts may share onto a ChatMessageItem, and unbind nulls
 * them all again. Each lookup is optional, so a layout without a given id leaves that field null
 * instead of failing. This is why ChatMessageItem null-checks the avatar, status and receipt
 * views. ChatFaceItem_ViewBinding calls this constructor first and this unbind last.
 */
package com.app.kingdate.ae.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatMessageItem_ViewBinding implements Unbinder {
  public ChatMessageItem target;

  public ChatMessageItem_ViewBinding(ChatMessageItem target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvSendtime = Utils.findOptionalViewAsType(source, R.id.tv_sendtime, "field 'mTvSendtime'", TextView.class);
    target.mPbStatus = Utils.findOptionalViewAsType(source, R.id.pb_status, "field 'mPbStatus'", ProgressBar.class);
    target.mIvMsgStatus = Utils.findOptionalViewAsType(source, R.id.iv_msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvReceipt = Utils.findOptionalViewAsType(source, R.id.tv_receipt, "field 'mTvReceipt'", TextView.class);
    target.mTvSysMessage = Utils.findOptionalViewAsType(source, R.id.tv_sys_message, "field 'mTvSysMessage'", TextView.class);
    target.mAllContent = Utils.findOptionalViewAsType(source, R.id.all_content, "field 'mAllContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessageItem target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvSendtime = null;
    target.mPbStatus = null;
    target.mIvMsgStatus = null;
    target.mTvReceipt = null;
    target.mTvSysMessage = null;
    target.mAllContent = null;
  }
}
