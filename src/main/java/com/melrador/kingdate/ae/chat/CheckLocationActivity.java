/*
 * Shows where a location message points. It sets the top bar title and a back button that finishes
 * the activity, then writes the latitude and longitude extras into the address text through the
 * location_coordinates format string.
 */
package com.melrador.kingdate.ae.chat;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * A location message's place: the "latitude" and "longitude" it is opened with.
 */
@Route(path = "/activity/CheckLocationActivity")
public class CheckLocationActivity extends MvpActivity {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(R.string.com_location);
        mTopBar.addLeftImageButton(R.drawable.abc_ic_ab_back_material, R.id.topbar).setOnClickListener(v -> finish());
        // A missing extra reads as 0, so an intent without coordinates shows 0 and 0 instead of
        // failing.
        mTvAddress.setText(getString(R.string.location_coordinates,
                getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_location;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
