package com.melrador.kingdate.ae.nearby;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 轮播图推广页: the home carousel's slide whose value is "1" opens it (MuluctsuVIse). It shows the
 * promoted users, UserListFragment with the featured list type, the product and the page title as
 * its arguments.
 */
@Route(path = "/activity/LunboAitivity")
public class LunboActivity extends MvpActivity<IPresenter> {

    /** The search type of the featured (promoted) members. */
    public static final int TYPE_FEATURED = 3;
    /** The product id the app names in its requests (PayRouter, UpgradePresenter). */
    public static final String PRODUCT = "23158";

    @Override
    public int getLayoutId() {
        return R.layout.activity_lunbo;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        Fragment list = (Fragment) ARouter.getInstance().build("/fragment/UserListFragment")
                .withInt("type", TYPE_FEATURED)
                .withString("product", PRODUCT)
                .withString("remark", getString(R.string.people_featured_title))
                .navigation(this);
        getSupportFragmentManager().beginTransaction().add(R.id.lunbo_container, list).commitAllowingStateLoss();
    }
}
