/*
 * Binds the avatar screen's views. The constructor finds the top bar, the picked-image view and
 * the preview view by id in the given root and stores them on the activity; unbind clears them.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import info.evnemex.image.LJImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AvatarUploadActivity_ViewBinding implements Unbinder {
  public AvatarUploadActivity target;

  public AvatarUploadActivity_ViewBinding(AvatarUploadActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tv_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'mImagePhoto'", ImageView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'mPhoto'", LJImageView.class);
  }

  @Override
  public void unbind() {
    AvatarUploadActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mImagePhoto = null;
    target.mPhoto = null;
  }
}
