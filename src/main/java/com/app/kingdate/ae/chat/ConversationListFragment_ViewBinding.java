/*
 * Binds the fragment's top bar, recycler view and refresh layout by id in the constructor, which
 * fails at once if a view is missing or of the wrong type. unbind clears the three fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.app.kingdate.ae.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConversationListFragment_ViewBinding implements Unbinder {
    public ConversationListFragment target;

    public ConversationListFragment_ViewBinding(ConversationListFragment target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when its view cannot be
        // bound.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.chat_topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConversationListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecycleView = null;
        target.mSmartRefreshLayout = null;
    }
}
