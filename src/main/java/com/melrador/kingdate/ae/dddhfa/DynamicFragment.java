/*
 * Shows a titled page with two tabs over a ViewPager, each page a DynamicListFragment fetched
 * through ARouter with a different "state" extra (1 and 2). initViews builds the top bar, whose
 * right image button opens the publish screen, then the pages and adapter, and only then calls
 * setupTabs, which links the tab segment to the already-adapted ViewPager. No presenter is used.
 */
package com.melrador.kingdate.ae.dddhfa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpFragment;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.AppContext;
import com.app.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.FragmentAdapter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
@Route(path = "/fragment/DynamicFragment")
public class DynamicFragment extends MvpFragment {
    @BindView(R.id.top_bar)
    public QMUITopBar mTopBar;

    //TabLayout
    @BindView(R.id.tabs)
    public QMUITabSegment mTabSegment;

    @BindView(R.id.vp_viewpage)
    public ViewPager mViewPager;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dynamic, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        mTopBar.setTitle(R.string.dynamic).setTextSize(18);
        // The right button reuses R.id.top_bar as its view id; tapping it routes to the path
        // PublishDynamicActivity is registered under.
        mTopBar.addRightImageButton(R.drawable.ic_action_push, R.id.top_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/activity/AddDynamicActivity").navigation();
            }
        });

        // Each navigation() on a fragment route yields a fragment instance, cast to Fragment here;
        // only the "state" int tells the two list pages apart.
        Postcard postcard = ARouter.getInstance().build("/fragment/DynamicListFragment");
        postcard.withInt("state", 1);
        Fragment recommend = (Fragment) postcard.navigation();
        Postcard postcard2 = ARouter.getInstance().build("/fragment/DynamicListFragment");
        postcard2.withInt("state", 2);
        Fragment follow = (Fragment) postcard2.navigation();

        // List order fixes page order: index 0 is the recommend page and index 1 the follow page,
        // matching the tab order in setupTabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(recommend);
        fragments.add(follow);

        // The child fragment manager is used because the pages live inside this fragment.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        setupTabs(mTabSegment);
    }

    public final void setupTabs(QMUITabSegment tabSegment) {
        // 启动配置tab
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(AppContext.getContext(), R.color.input_text_dark));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(AppContext.getContext(), R.color.c_eb5b6));

        // 构造tab
        tabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.recommend)));
        // Tabs are added by hand, so their count and order must match the adapter's fragments.
        tabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.follow)));

        tabSegment.setMode(1);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorWidthAdjustContent(true);
        // The false argument keeps the manually added tabs rather than titles from the adapter;
        // mViewPager must already have its adapter set.
        tabSegment.setupWithViewPager(mViewPager, false);
    }
}
