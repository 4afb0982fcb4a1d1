package com.melrador.kingdate.ae.zusdsa.daf;

import com.app.framework.base.BaseListActivity;
import com.app.framework.mvp.IPresenter;
import com.melrador.kingdate.helper.ChatHelper;

/**
 * 基础Activity封装
 */
public abstract class BaseMvpActivity<M, P extends IPresenter> extends BaseListActivity {

    @Override
    public void onPause() {
        super.onPause();
        // The activity adds itself on pause, while the fragment bases pass c() instead.
        ChatHelper.getInstance().addToBlacklist(this);
    }

}
