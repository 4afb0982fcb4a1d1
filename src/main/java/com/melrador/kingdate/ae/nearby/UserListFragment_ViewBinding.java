/*
 * Binds UserListFragment's top bar on top of the base fragment's bindings. The constructor lets
 * the parent bind first and then looks up mTopBar by id. unbind clears mTopBar and then delegates
 * to the parent; calling it a second time throws.
 */
package com.melrador.kingdate.ae.nearby;

import android.view.View;

import butterknife.internal.Utils;

import com.melrador.kingdate.ae.zusdsa.daf.NetworkAwareRefreshFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UserListFragment_ViewBinding extends NetworkAwareRefreshFragment_ViewBinding {

    public UserListFragment target2;

    public UserListFragment_ViewBinding(UserListFragment target2, View sourse) {
        super(target2, sourse);
        this.target2 = target2;

        target2.mTopBar = Utils.findRequiredViewAsType(sourse, 2131231251, "field 'mTopBar'", QMUITopBar.class);
    }

    @Override
    public void unbind() {
        UserListFragment target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.mTopBar = null;

        super.unbind();
    }
}
