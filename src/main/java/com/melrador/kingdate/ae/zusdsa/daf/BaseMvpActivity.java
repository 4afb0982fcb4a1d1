package com.melrador.kingdate.ae.zusdsa.daf;

import com.melrador.fg.badsh.RefreshListActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.helper.ChatHelper;

/**
 * 基础Activity封装
 */
public abstract class BaseMvpActivity<M, P extends IPresenter> extends RefreshListActivity {

    @Override
    public void onPause() {
        super.onPause();
        // The activity passes itself on pause, while the fragment bases pass getActivity() instead.
        ChatHelper.getInstance().addToBlacklist(this);
    }

}
