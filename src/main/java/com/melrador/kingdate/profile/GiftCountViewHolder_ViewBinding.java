/*
 * Assigns GiftCountViewHolder's image and caption fields from views found by id in the item
 * layout, and clears them again on unbind. findRequiredViewAsType throws if an id is missing or
 * holds the wrong view type, so the layout must contain both views.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class GiftCountViewHolder_ViewBinding implements Unbinder {
  public GiftCountViewHolder target;

  public GiftCountViewHolder_ViewBinding(GiftCountViewHolder target, View source) {
    this.target = target;

    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", LJImageView.class);
    target.mTvNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'mTvNameCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftCountViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGift = null;
    target.mTvNameCount = null;
  }
}
