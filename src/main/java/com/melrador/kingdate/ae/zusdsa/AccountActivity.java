/*
 * Hosts a two-page account screen: a ViewPager holds the register fragment at index 0 and the
 * login fragment at index 1, both built from ARouter routes. A tab strip and the top-bar title
 * follow whichever page is selected. The starting page depends on whether a saved user name and
 * password both exist. When launched with code 204, a tip dialog shows the passed message.
 * Activity results go to every attached fragment and, through dispatchActivityResult, to their
 * nested child fragments.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path, so navigating to /activity/LoginActivity opens this account
 * screen rather than a separate login class.
 */
@Route(path = "/activity/LoginActivity")
public class AccountActivity extends MvpActivity implements View.OnClickListener {

    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;
    @BindView(R.id.tabSegment)
    public QMUITabSegment mTabSegment;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_forget)
    public TextView mForget;
    @Autowired
    public ApiService api;

    /**
     * Read from the "code" Intent extra by the ARouter injector; it stays at the field default 0
     * when the extra is missing, so the dialog in initViews appears only when a caller passes 204.
     */
    @Autowired
    public int code;

    /**
     * Dialog text for the code-204 case; it is null when no "message" extra was passed.
     */
    @Autowired
    public String message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Clicks on the forgot-password text go through the ViewClicks debounced listener to
        // onClick below.
        ViewClicks.setDebouncedClickListener(mForget, this);
        Fragment registerFragment = (Fragment) ARouter.getInstance().build("/fragment/RegisterFragment").navigation();
        Fragment loginFragment = (Fragment) ARouter.getInstance().build("/fragment/LoginFragment").navigation();
        // The order in which fragments are added fixes the page indices: 0 is register and 1 is
        // login. The starting-page choice, the tabs and onPageSelected all rely on it.
        List<Fragment> list = new ArrayList<>();
        list.add(registerFragment);
        list.add(loginFragment);
        FragmentAdapter fragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // A returning user with both credentials saved starts on login. If either value is empty
        // (for example, a name saved but a blank password), the register page is shown.
        if (TextUtils.isEmpty(SpUtils.getString("userName", "")) || TextUtils.isEmpty(SpUtils.getString("userPsw", ""))) {
            mViewPager.setCurrentItem(0);
            mTopBar.setTitle(getString(R.string.register));
        } else {
            mViewPager.setCurrentItem(1);
            mTopBar.setTitle(getString(R.string.login));
        }
        initTabs(mTabSegment);
        // Only a caller passing exactly 204 sees this dialog, and both of its buttons just dismiss
        // it.
        if (code == 204) {
            QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
            messageDialogBuilder
                    .setTitle(getString(R.string.dialog_tips_title))
                    .setMessage(message)
                    .addAction(getString(R.string.dialog_tips_sure), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.dialog_tips_cancel), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 is titled as login, which is correct only while the
                // adapter has exactly two pages.
                mTopBar.setTitle(i == 0 ? getString(R.string.register) : getString(R.string.login));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Unselected tabs are black and the selected tab is white. Fixed mode spreads the two tabs
     * across the full width.
     */
    public final void initTabs(QMUITabSegment segment) {
        segment.setDefaultNormalColor(ContextCompat.getColor(this, R.color.black_color));
        segment.setDefaultSelectedColor(ContextCompat.getColor(this, R.color.white));
        segment.addTab(new QMUITabSegment.Tab(getString(R.string.register)));
        segment.addTab(new QMUITabSegment.Tab(getString(R.string.login)));
        segment.setMode(QMUITabSegment.MODE_FIXED);
        segment.setIndicatorPosition(false);
        segment.setHasIndicator(true);
        segment.setIndicatorWidthAdjustContent(false);

        // The two tabs added above stay in place, so their order must match the fragment list for
        // each tab to select its page.
        segment.setupWithViewPager(mViewPager, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Walks the fragments the support manager currently holds and passes the result to each
        // non-null one. A null slot is only logged with the request code in hex, for example 0x10
        // for request code 16.
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment == null) {
                LogFacade.debug("Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                dispatchActivityResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    // Passes the result on to the fragment and, recursively, to its child fragments.
    public final void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The parent receives the result before its children, so the recursion runs depth-first,
        // parent first.
        fragment.onActivityResult(requestCode, resultCode, data);
        LogFacade.debug("MyBaseFragmentActivity");
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment child : childFragments) {
            if (child != null) {
                dispatchActivityResult(child, requestCode, resultCode, data);
            }
        }
        if (childFragments == null) {
            LogFacade.debug("MyBaseFragmentActivity1111");
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the forgot-password view is handled; it opens the password-retrieval route.
        switch (view.getId()) {
            case R.id.tv_forget:
                ARouter.getInstance().build("/activity/RetrievePassWordActivity").navigation();
                break;
        }
    }
}
