/*
 * Binds PhotoItem's single image view by id and clears it on unbind, throwing if unbind is called
 * twice.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;

public class PhotoItem_ViewBinding implements Unbinder {
  public PhotoItem target;

  public PhotoItem_ViewBinding(PhotoItem target, View source) {
    this.target = target;

    // Throws if the inflated item layout has no iv_image view of the image view type.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", LJImageView.class);
  }

  @Override
  public void unbind() {
    PhotoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
  }
}
