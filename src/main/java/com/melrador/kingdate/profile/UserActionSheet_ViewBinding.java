/*
 * Binds the five views of UserActionSheet from its root and clears them again. Four are looked up
 * as TextView, but view_line goes through findRequiredView as a plain View, so any view type is
 * accepted there. A missing id throws with the field name. unbind clears target first, so a second
 * call throws.
 */
package com.melrador.kingdate.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;

public class UserActionSheet_ViewBinding implements Unbinder {
    public UserActionSheet target;

    public UserActionSheet_ViewBinding(UserActionSheet target, View source) {
        this.target = target;

        target.mItemOne = Utils.findRequiredViewAsType(source, R.id.item_one, "field 'mItemOne'", TextView.class);
        target.mItemTwo = Utils.findRequiredViewAsType(source, R.id.item_two, "field 'mItemTwo'", TextView.class);
        target.mItemThree = Utils.findRequiredViewAsType(source, R.id.item_three, "field 'mItemThree'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mTvDimiss = Utils.findRequiredViewAsType(source, R.id.tv_dimiss, "field 'mTvDimiss'", TextView.class);
    }

    @Override
    public void unbind() {
        UserActionSheet target = this.target;
        // Guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemOne = null;
        target.mItemTwo = null;
        target.mItemThree = null;
        target.mViewLine = null;
        target.mTvDimiss = null;
    }
}
