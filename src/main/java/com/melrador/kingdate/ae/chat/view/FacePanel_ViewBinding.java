/*
 * Binds the face pager and its dot tab segment onto a FacePanel, which must already have inflated
 * the layout that holds both views. unbind nulls the two fields.
 */
package com.melrador.kingdate.ae.chat.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class FacePanel_ViewBinding implements Unbinder {
  public FacePanel target;

  public FacePanel_ViewBinding(FacePanel target, View source) {
    this.target = target;

    target.mFragFacePager = Utils.findRequiredViewAsType(source, R.id.mFrag_face_pager, "field 'mFragFacePager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    FacePanel target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragFacePager = null;
    target.mIndicator = null;
  }
}
