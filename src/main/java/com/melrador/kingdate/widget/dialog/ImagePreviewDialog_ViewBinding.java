/*
 * Fills ImagePreviewDialog's pager, counter and reminder fields from the inflated layout and nulls
 * them on unbind. unbind must follow the constructor and may run only once.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.melrador.kingdate.zidngs.MviencuPy;

public class ImagePreviewDialog_ViewBinding implements Unbinder {
  public ImagePreviewDialog target;

  /**
   * The pager must be a MviencuPy and both labels TextViews. A missing id or another class throws
   * during construction, before initViews can use them.
   */
  public ImagePreviewDialog_ViewBinding(ImagePreviewDialog target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MviencuPy.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mReminderRed = Utils.findRequiredViewAsType(source, R.id.reminder_red, "field 'mReminderRed'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCount = null;
    target.mReminderRed = null;
  }
}
