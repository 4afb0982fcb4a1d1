/*
 * Shows a settings screen with a titled top bar, a back button that closes the activity, and an
 * email line made visible when the views are set up. The base activity inflates the layout from
 * getLayoutId, and initViews then works on the bound view fields; there is no presenter.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.melrador.fg.badsh.MvpActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * 系统设置的界面
 */
public class AboutAppActivity extends MvpActivity {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.setting_list)
    public QMUIGroupListView mSettingListView;
    @BindView(R.id.tv_email)
    public TextView mTvEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutapp;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: the screen has no logic beyond setting up its views.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(R.string.setting).setTextSize(18);
        // The back button reuses R.id.topbar as its own id; tapping it finishes the activity.
        mTopBar.addLeftImageButton(R.drawable.abc_ic_ab_back_material, R.id.topbar).setOnClickListener(v -> finish());
        mTvEmail.setVisibility(View.VISIBLE);
    }
}
