/*
 * Binds TextSizeDialog's mRecycleView to the R.id.recycleView view under the given root, and fails
 * if that view is missing or is not a RecyclerView. unbind clears the field again.
 */
package com.app.kingdate.widget.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;

public class TextSizeDialog_ViewBinding implements Unbinder {
    public TextSizeDialog target;

    public TextSizeDialog_ViewBinding(TextSizeDialog target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TextSizeDialog target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
    }
}
