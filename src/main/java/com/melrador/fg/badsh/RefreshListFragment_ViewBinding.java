/*
 * On construction it writes the refresh layout, looked up as optional, and the RecyclerView,
 * looked up as required, into the target fragment's fields. unbind nulls both fields and drops its
 * own target reference, so calling it twice throws.
 */
package com.melrador.fg.badsh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.fg.R$id;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the two views of RefreshListFragment; it can be used once and is cleared by unbind.
 */
public class RefreshListFragment_ViewBinding implements Unbinder {
    public RefreshListFragment target;

    public RefreshListFragment_ViewBinding(RefreshListFragment target, View source) {
        this.target = target;

        // The optional lookup leaves the field null when the id is absent, while the required
        // lookup below throws.
        target.mSmartRefreshLayout = Utils.findOptionalViewAsType(source, R$id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R$id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RefreshListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecycleView = null;
    }
}
