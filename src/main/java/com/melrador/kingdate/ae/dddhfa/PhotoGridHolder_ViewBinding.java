/*
 * Binds and releases PhotoGridHolder's mLlRoot. The constructor looks the view up in the source
 * view and fails if it is missing or of another type. unbind clears the field and the target
 * reference, so a second call throws.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class PhotoGridHolder_ViewBinding implements Unbinder {
  public PhotoGridHolder target;

  public PhotoGridHolder_ViewBinding(PhotoGridHolder target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
  }
}
