/*
 * Fills WodnucagsV's four view fields from a source view, and clears them again on unbind. A
 * binding can be cleared only once.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class WodnucagsV_ViewBinding implements Unbinder {
  public WodnucagsV target;

  public WodnucagsV_ViewBinding(WodnucagsV target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has the wrong type, and the
    // field name appears in the error.
    target.mTvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'mTvFontSize'", TextView.class);
    target.mTvTextSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'mTvTextSize'", TextView.class);
    target.mTvColorSize = Utils.findRequiredViewAsType(source, R.id.tv_color_size, "field 'mTvColorSize'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WodnucagsV target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields, so the state check stops any repeat call.
    this.target = null;

    target.mTvFontSize = null;
    target.mTvTextSize = null;
    target.mTvColorSize = null;
    target.mRecyclerView = null;
  }
}
