/*
 * Attaches GiftItemHolder's seven bound views to an inflated gift cell and clears them again.
 * Every lookup is required, so a missing id or a view of another type throws as soon as the
 * binding is built. unbind nulls the same seven fields after clearing target, and a second call
 * throws IllegalStateException.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.evnemex.image.LJImageView;

public class GiftItemHolder_ViewBinding implements Unbinder {
  public GiftItemHolder target;

  public GiftItemHolder_ViewBinding(GiftItemHolder target, View source) {
    this.target = target;

    target.mItemGiftImage = Utils.findRequiredViewAsType(source, 2131230973, "field 'mItemGiftImage'", LJImageView.class);
    target.mStrokeTv = Utils.findRequiredViewAsType(source, 2131231208, "field 'mStrokeTv'", TextView.class);
    // The superscript is declared as LJImageView, so the layout's view at this id must be that
    // type.
    target.mIvSuperscript = Utils.findRequiredViewAsType(source, 2131231015, "field 'mIvSuperscript'", LJImageView.class);
    target.mMarkBagTv = Utils.findRequiredViewAsType(source, 2131231059, "field 'mMarkBagTv'", TextView.class);
    target.mItemGiftText = Utils.findRequiredViewAsType(source, 2131230976, "field 'mItemGiftText'", TextView.class);
    target.mItemGiftImageLayout = Utils.findRequiredViewAsType(source, 2131230974, "field 'mItemGiftImageLayout'", FrameLayout.class);
    target.mItemGiftName = Utils.findRequiredViewAsType(source, 2131230975, "field 'mItemGiftName'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemGiftImage = null;
    target.mStrokeTv = null;
    target.mIvSuperscript = null;
    target.mMarkBagTv = null;
    target.mItemGiftText = null;
    target.mItemGiftImageLayout = null;
    target.mItemGiftName = null;
  }
}
