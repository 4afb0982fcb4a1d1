/*
 * Binds PhotoItem's two views from the row view: the LJImageView photo_album and the ImageView
 * iv_delete. It fails if either is missing or of another type. unbind sets both to null, and a
 * second unbind throws.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;

public class PhotoItem_ViewBinding implements Unbinder {
  public PhotoItem target;

  public PhotoItem_ViewBinding(PhotoItem target, View source) {
    this.target = target;

    target.mPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.photo_album, "field 'mPhotoAlbum'", LJImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoAlbum = null;
    target.mIvDelete = null;
  }
}
