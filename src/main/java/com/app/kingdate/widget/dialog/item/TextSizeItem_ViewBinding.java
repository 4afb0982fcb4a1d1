/*
 * Assigns TextSizeItem's mTvTextSize from the tv_text_size TextView in the row view and clears it
 * on unbind. unbind may run only once; a second call throws.
 */
package com.app.kingdate.widget.dialog.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class TextSizeItem_ViewBinding implements Unbinder {
  public TextSizeItem target;

  public TextSizeItem_ViewBinding(TextSizeItem target, View source) {
    this.target = target;

    target.mTvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'mTvTextSize'", TextView.class);
  }

  @Override
  public void unbind() {
    TextSizeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTextSize = null;
  }
}
