/*
 * Shows the current user's charm count and a bottom hint, and fetches them from the server when
 * the screen opens and again on each withdrawalSuccess event. initViews reads the cached self
 * user, labels the action button by gender and calls loadCharmInfo. The response is kept in
 * charmInfo, which onClick checks before acting. loadCharmInfo calls api without a null check, so
 * injection must already have run.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.ui.profile.bean.CharismaInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.simple.eventbus.Subscriber;

/**
 * Other screens open this activity through this route path, not through the class name, so callers
 * must build this exact string.
 */
@Route(path = "/activity/CharmValueActivity")
public class CharmWithdrawActivity extends MvpActivity implements View.OnClickListener {

    @BindView(R.id.right_view)
    public QMUITopBar mTopBar;
    @BindView(R.id.charm_counter_tv)
    public TextView mTvCharmCount;
    @BindView(R.id.attractive_tv)
    public TextView mTvAttractive;
    @BindView(R.id.charm_exchange_cash)
    public TextView mTvWithdrawCash;
    @BindView(R.id.sumCharm_tv)
    public TextView mTvSumCharm;
    @BindView(R.id.charm_exchange_tv)
    public TextView mTvWithdrawCount;
    @BindView(R.id.account_remark_tv)
    public TextView mTvHint;
    /**
     * Filled by the generated ARouter injector; it stays null until that runs.
     */
    public ApiService api;
    public UserInfo user;
    /**
     * Holds the last charisma response and stays null until the first load succeeds. Until then
     * onClick ignores the exchange button.
     */
    public CharismaInfo charmInfo;
    /**
     * Raw charm value from the last response, kept even when it is negative, although the label
     * then shows 0.
     */
    public long charm;

    /**
     * Any event-bus post tagged withdrawalSuccess refetches the charm data; the message text
     * itself is not used.
     */
    @Subscriber(tag = "withdrawalSuccess")
    private void withdrawalSuccess(String message) {
        loadCharmInfo();
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter; this screen calls ApiService directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charm_withdraw;
    }

    @Override
    public void initViews(Bundle states) {
        mTopBar.setTitle(R.string.charm_withdrawal);
        mTopBar.addLeftImageButton(R.mipmap.back, R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTopBar.addRightTextButton(R.string.detail, R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/activity/DetailActivity").navigation();
            }
        });

        //设置魅力数值
        user = UserCache.getInstance().getSelfUser();
        //判断性别
        if (user.gender == 1) {
            // Gender 1 gets the buy label and is the only gender whose tap navigates; every other
            // value gets the withdraw label.
            mTvWithdrawCash.setText(R.string.buy_charm);
        } else {
            mTvWithdrawCash.setText(R.string.charm_withdraw_cash);
        }

        // The activity itself is the listener, so taps arrive in onClick below, which filters on
        // this view's id.
        ViewClicks.setDebouncedClickListener(mTvWithdrawCash, this);

        loadCharmInfo();

    }

    public final void loadCharmInfo() {
        // The subscription is disposed on DESTROY, so onNext does not write to views after the
        // screen is gone.
        api.charisma().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<CharismaInfo>() {
            @Override
            public void onNext(CharismaInfo charisma) {
                charmInfo = charisma;

                // Only gender 2 shows the server remark; every other gender clears the hint.
                if (user.gender == 2) {
                    //用户是女生，底部描述显示女生提示
                    mTvHint.setText(charisma.remark);
                } else {
                    //男性用户
                    mTvHint.setText("");
                }

                charm = charisma.charm;
                // Negative values display as 0. For example, charm -5 shows "0" while the charm
                // field keeps -5.
                if (charm < 0) {
                    mTvCharmCount.setText(String.valueOf(0));
                } else {
                    mTvCharmCount.setText(String.valueOf(charisma.charm));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charm_exchange_cash) {
            //不能为null否则崩
            if (charmInfo == null) {
                return;
            }
            // Only gender 1 acts, by opening the prop shop; for every other gender the button does
            // nothing here.
            if (user.gender == 1) {
                //跳转道具市场。
                ARouter.getInstance()
                        .build("/activity/PropShopActivity")
                        .navigation();
            }
        }
    }
}
