/*
 * Binds the GiftPanelView field of a GiftKeyboardDialog by id from the inflated view and nulls it
 * on unbind. A missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.GiftPanelView;

public class GiftKeyboardDialog_ViewBinding implements Unbinder {

    public GiftKeyboardDialog target;

    public GiftKeyboardDialog_ViewBinding(GiftKeyboardDialog target, View source) {
        this.target = target;

        target.mGiftKeyboard = Utils.findRequiredViewAsType(source, R.id.gift_keyboard, "field 'mGiftKeyboard'", GiftPanelView.class);
    }

    @Override
    public void unbind() {
        GiftKeyboardDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiftKeyboard = null;
    }
}
