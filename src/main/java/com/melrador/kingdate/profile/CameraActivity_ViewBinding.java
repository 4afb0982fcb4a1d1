/*
 * Binds CameraActivity's camera view field to the R.id.jcameraview view in the source layout on
 * construction. unbind nulls that field and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.melrador.kingdate.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.cjt2325.cameralibrary.JCameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.mJcameraview = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJcameraview'", JCameraView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJcameraview = null;
  }
}
