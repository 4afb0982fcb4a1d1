/*
 * Extends the chat message binding with GiftMessageHolder's own views. The parent constructor
 * binds the base item's views first, and then this class binds the six gift views. The button uses
 * an optional lookup, so a layout without that id leaves the field null instead of throwing.
 * unbind clears these fields and then calls the parent to clear the base ones.
 */
package com.melrador.kingdate.ae.chat.holder;

import com.app.kingdate.ae.chat.adapter.ChatMessageItem_ViewBinding;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GiftMessageHolder_ViewBinding extends ChatMessageItem_ViewBinding {
  /**
   * Kept apart from the parent's own target so each class clears only its own fields.
   */
  public GiftMessageHolder target4;

  public GiftMessageHolder_ViewBinding(GiftMessageHolder target4, View source) {
    super(target4, source);

    this.target4 = target4;

    target4.mIvChatContent = Utils.findRequiredViewAsType(source, 2131230980, "field 'mIvChatContent'", LJImageView.class);
    target4.mTvSendTime = Utils.findRequiredViewAsType(source, 2131231265, "field 'mTvSendTime'", TextView.class);
    target4.mTvDescribe = Utils.findRequiredViewAsType(source, 2131231293, "field 'mTvDescribe'", TextView.class);
    target4.mTvCount = Utils.findRequiredViewAsType(source, 2131231288, "field 'mTvCount'", TextView.class);
    target4.mTvGiftPrice = Utils.findRequiredViewAsType(source, 2131231303, "field 'mTvGiftPrice'", TextView.class);
    // A missing button leaves mLoginButton null here.
    target4.mLoginButton = Utils.findOptionalViewAsType(source, 2131231056, "field 'mLoginButton'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    GiftMessageHolder target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.mIvChatContent = null;
    target4.mTvSendTime = null;
    target4.mTvDescribe = null;
    target4.mTvCount = null;
    target4.mTvGiftPrice = null;
    target4.mLoginButton = null;

    // Called last, so the parent's fields are released only after this class's fields are cleared.
    super.unbind();
  }
}
