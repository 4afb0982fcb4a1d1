/*
 * Binds the single QMUIProgressBar field of a CircleProgressDialog by id from the inflated view
 * and nulls it on unbind. A missing view makes the constructor fail, and calling unbind twice
 * throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class CircleProgressDialog_ViewBinding implements Unbinder {

    public CircleProgressDialog target;

    public CircleProgressDialog_ViewBinding(CircleProgressDialog target, View source) {
        this.target = target;

        target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'mCircleProgressBar'", QMUIProgressBar.class);
    }

    @Override
    public void unbind() {
        CircleProgressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCircleProgressBar = null;
    }
}
