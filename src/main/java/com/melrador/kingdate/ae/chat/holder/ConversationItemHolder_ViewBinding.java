/*
 * Connects ConversationItemHolder's ten view fields to the views of an inflated row and clears
 * them again. The constructor resolves each id in source with Utils.findRequiredViewAsType. That
 * call throws when a view is missing or has the wrong type, so a layout that lacks any of these
 * ids fails at bind time rather than in handleData. unbind releases the holder and nulls the same
 * ten fields, so a cleared holder no longer keeps the row's views.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.evnemex.image.LJImageView;

public class ConversationItemHolder_ViewBinding implements Unbinder {
  public ConversationItemHolder target;

  public ConversationItemHolder_ViewBinding(ConversationItemHolder target, View source) {
    this.target = target;

    target.mChatPhoto = Utils.findRequiredViewAsType(source, 2131230817, "field 'mChatPhoto'", LJImageView.class);
    target.mChatMsgCount = Utils.findRequiredViewAsType(source, 2131230815, "field 'mChatMsgCount'", TextView.class);
    target.mChatName = Utils.findRequiredViewAsType(source, 2131230816, "field 'mChatName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, 2131230983, "field 'mIvVip'", ImageView.class);
    target.mTvLastMessage = Utils.findRequiredViewAsType(source, 2131231263, "field 'mTvLastMessage'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, 2131231267, "field 'mTvTime'", TextView.class);
    target.mIvGold = Utils.findRequiredViewAsType(source, 2131230981, "field 'mIvGold'", ImageView.class);
    target.mTvOnlineState = Utils.findRequiredViewAsType(source, 2131231321, "field 'mTvOnlineState'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, 2131231312, "field 'mTvLine'", TextView.class);
    target.mLlOnline = Utils.findRequiredViewAsType(source, 2131231046, "field 'mLlOnline'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationItemHolder target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatPhoto = null;
    target.mChatMsgCount = null;
    target.mChatName = null;
    target.mIvVip = null;
    target.mTvLastMessage = null;
    target.mTvTime = null;
    target.mIvGold = null;
    target.mTvOnlineState = null;
    target.mTvLine = null;
    target.mLlOnline = null;
  }
}
