/*
 * Attaches FaceItemHolder's four bound views to an inflated face cell and clears them on unbind.
 * Each lookup is required, so the cell layout must contain all four ids with the declared types.
 * unbind throws if called twice and otherwise nulls the same four fields.
 */
package com.melrador.kingdate.ae.chat.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.evnemex.image.LJImageView;

public class FaceItemHolder_ViewBinding implements Unbinder {
  public FaceItemHolder target;

  public FaceItemHolder_ViewBinding(FaceItemHolder target, View source) {
    this.target = target;

    target.mItemFaceImage = Utils.findRequiredViewAsType(source, 2131230970, "field 'mItemFaceImage'", LJImageView.class);
    target.mItemFaceName = Utils.findRequiredViewAsType(source, 2131230971, "field 'mItemFaceName'", TextView.class);
    target.mItemFaceText = Utils.findRequiredViewAsType(source, 2131230972, "field 'mItemFaceText'", TextView.class);
    target.mItemGiftImageLayout = Utils.findRequiredViewAsType(source, 2131230974, "field 'mItemGiftImageLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FaceItemHolder target = this.target;
    // target is cleared before the fields, so a repeated call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemFaceImage = null;
    target.mItemFaceName = null;
    target.mItemFaceText = null;
    target.mItemGiftImageLayout = null;
  }
}
