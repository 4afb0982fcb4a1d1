/*
 * Fills MshcgauVis's two text fields from the inflated view tree and clears them again on unbind.
 */
package com.melrador.kingdate.zidngs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class MshcgauVis_ViewBinding implements Unbinder {
    public MshcgauVis target;

    public MshcgauVis_ViewBinding(MshcgauVis target, View source) {
        this.target = target;

        // If the view is missing from the layout, findRequiredViewAsType throws, naming the field
        // in its message.
        target.mTvImageText = Utils.findRequiredViewAsType(source, R.id.tv_image_text, "field 'mTvImageText'", TextView.class);
        target.mTvSmallText = Utils.findRequiredViewAsType(source, R.id.tv_small_text, "field 'mTvSmallText'", TextView.class);
    }

    @Override
    public void unbind() {
        MshcgauVis target = this.target;
        // A second unbind throws, because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvImageText = null;
        target.mTvSmallText = null;
    }
}
