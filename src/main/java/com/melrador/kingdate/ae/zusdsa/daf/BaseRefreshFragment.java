/*
 * Generic refresh-list fragment base whose onResume only forwards to the superclass and adds no
 * behaviour of its own.
 */
package com.melrador.kingdate.ae.zusdsa.daf;

import com.melrador.fg.badsh.RefreshListFragment;
import com.melrador.fg.mvp.IPresenter;

/**
 * 继承自实现刷新的基类
 */
public abstract class BaseRefreshFragment<M, P extends IPresenter> extends RefreshListFragment {





    @Override
    public void onResume() {
        super.onResume();
    }


}
