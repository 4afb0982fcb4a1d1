/*
 * Connects a DynamicFragment to its inflated layout. The constructor looks up the top bar, tab
 * segment and view pager by id and stores them in the fragment's fields, and unbind clears those
 * fields again. Because unbind drops the target reference on its first call, a second call throws
 * IllegalStateException.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DynamicFragment_ViewBinding implements Unbinder {
    public DynamicFragment target;

    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, quoting the field name, if the id is missing or the view
        // has another type, so the layout must hold all three ids.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTabSegment = null;
        target.mViewPager = null;
    }
}
