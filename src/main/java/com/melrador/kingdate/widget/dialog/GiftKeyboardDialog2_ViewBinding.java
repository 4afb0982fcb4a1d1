/*
 * Binds the single GiftPanelView of GiftKeyboardDialog2's layout into mGiftKeyboard and clears it
 * on unbind. The lookup throws if the id is missing or the view is not a GiftPanelView, and a
 * second unbind throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.melrador.kingdate.ae.chat.GiftPanelView;

public class GiftKeyboardDialog2_ViewBinding implements Unbinder {
  public GiftKeyboardDialog2 target;

  public GiftKeyboardDialog2_ViewBinding(GiftKeyboardDialog2 target, View source) {
    this.target = target;

    target.mGiftKeyboard = Utils.findRequiredViewAsType(source, R.id.giftKeyboard, "field 'mGiftKeyboard'", GiftPanelView.class);
  }

  @Override
  public void unbind() {
    GiftKeyboardDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftKeyboard = null;
  }
}
