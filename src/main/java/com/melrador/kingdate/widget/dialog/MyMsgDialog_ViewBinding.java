/*
 * Sets a MyMsgDialog's header view by id from the inflated view and clears it on unbind. Because
 * the target type is abstract, any subclass instance can be passed. A missing view makes the
 * constructor throw, and a repeated unbind throws IllegalStateException.
 */
package com.melrador.kingdate.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.melrador.kingdate.zidngs.ContentHeaderView;

public class MyMsgDialog_ViewBinding implements Unbinder {

    public MyMsgDialog target;

    public MyMsgDialog_ViewBinding(MyMsgDialog target, View source) {
        this.target = target;

        target.mMyMsgView = Utils.findRequiredViewAsType(source, R.id.my_msg_view, "field 'mMyMsgView'", ContentHeaderView.class);
    }

    @Override
    public void unbind() {
        MyMsgDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyMsgView = null;
    }
}
