/*
 * Looks up the photoAlbum view as an LJImageView and stores it in PhotoAlbumItem.mPhotoAlbum,
 * throwing if it is absent. unbind clears the field and fails on a second call.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import info.evnemex.image.LJImageView;

public class PhotoAlbumItem_ViewBinding implements Unbinder {
  public PhotoAlbumItem target;

  @UiThread
  public PhotoAlbumItem_ViewBinding(PhotoAlbumItem target, View source) {
    this.target = target;

    target.mPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.photoAlbum, "field 'mPhotoAlbum'", LJImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mPhotoAlbum = null;
  }
}
