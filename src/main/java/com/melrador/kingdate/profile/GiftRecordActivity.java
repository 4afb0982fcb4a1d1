/*
 * Shows the signed-in user's gift records in two tabs over a ViewPager: tab 0 holds a
 * GiftListFragment2 created with "type" 1, and tab 1 holds a GiftListFragment created with "type"
 * 2. Tab labels first take their counts from the sizes of the cached self user's receivedgifts and
 * sendgifts lists, using 0 when the user or a list is missing. They are rewritten whenever an
 * EventBus event tagged "getGiftCount" or "sendGiftCount" arrives with a new count. initViews must
 * give the pager its adapter before setupTabs links the tab segment to the pager.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.zusdsa.FragmentAdapter;
import com.melrador.fg.badsh.MvpActivity;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 礼物记录页
 */
@Route(path = "/activity/MineGiftActivity")
public class GiftRecordActivity extends MvpActivity {
    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.tabSegment)
    public QMUITabSegment mTabSegment;

    /**
     * Handles events tagged "getGiftCount" by putting the posted count into the gainGift format
     * string on tab 0. For example, 5 yields that string formatted with 5. Tab 0 exists only after
     * setupTabs has added it.
     */
    @Subscriber(tag = "getGiftCount")
    private void getGiftCount(int count) {
        mTabSegment.getTab(0).setText(String.format(getString(R.string.gainGift), count));
        // Makes the tab strip redraw, so the changed label text actually appears.
        mTabSegment.notifyDataChanged();
    }

    /**
     * Mirrors getGiftCount for tab 1, using the sendGift format string and the count posted under
     * "sendGiftCount".
     */
    @Subscriber(tag = "sendGiftCount")
    private void sendGiftCount(int count) {
        mTabSegment.getTab(1).setText(String.format(getString(R.string.sendGift), count));
        mTabSegment.notifyDataChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_record;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.addLeftImageButton(R.drawable.top_back, R.id.topbar).setOnClickListener((View.OnClickListener) view->finish());
        mTopBar.setTitle(R.string.mine_gift).setTextSize(18);
        // List order decides which tab shows which fragment: index 0, type 1, sits under the
        // gainGift tab, and index 1, type 2, sits under sendGift. The tab indices in the two
        // subscribers depend on this order.
        Fragment fragment1 = new GiftListFragment2();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",1);
        fragment1.setArguments(bundle1);
        Fragment fragment2 = new GiftListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        fragment2.setArguments(bundle2);
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);

        // Runs after setAdapter because setupTabs ends by binding the tabs to mViewPager.
        setupTabs(mTabSegment);

    }

    /**
     * Builds the two tabs with starting counts from UserCache. For example, 3 received and 0 sent
     * gifts give labels formatted with 3 and 0. Tabs are added in the same order as the fragments.
     */
    public final void setupTabs(QMUITabSegment tabs) {
        int gainListCount = 0;
        int sendListCount = 0;
        UserInfo selfUser = UserCache.getInstance().getSelfUser();
        if (selfUser != null && selfUser.receivedgifts != null) {
            gainListCount = selfUser.receivedgifts.size();
        }
        if (selfUser != null && selfUser.sendgifts != null) {
            sendListCount = selfUser.sendgifts.size();
        }
        tabs.setDefaultNormalColor(ContextCompat.getColor(this, R.color.c_999999));
        tabs.setDefaultSelectedColor(ContextCompat.getColor(this, R.color.c_F8D842));
        QMUITabSegment.Tab gain = new QMUITabSegment.Tab(String.format(getString(R.string.gainGift), gainListCount));
        QMUITabSegment.Tab send = new QMUITabSegment.Tab(String.format(getString(R.string.sendGift), sendListCount));
        tabs.addTab(gain);
        tabs.addTab(send);
        tabs.setMode(QMUITabSegment.MODE_FIXED);
        tabs.setIndicatorPosition(false);
        tabs.setHasIndicator(true);
        tabs.setIndicatorWidthAdjustContent(false);
        // The false argument keeps the two tabs added above instead of taking titles from the
        // pager adapter.
        tabs.setupWithViewPager(mViewPager, false);

    }

    /**
     * The activity runs without a presenter.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
