/*
 * Builds the settings screen: a titled top bar with a back button, a grouped list of setting rows
 * and a logout button. Every row is created and styled alike, and a single shared listener routes
 * its clicks to ARouter paths. The switch-account row is added only when a cached self user exists
 * and ChatHelper reports it as admin. Clicking logout sends the logout request, bound to this
 * activity's lifecycle, and posts a "logout" event on EventBus. initViews reads the
 * ButterKnife-bound fields, so binding must be done before it runs.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.network.NoOpObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.util.AppContext;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.simple.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends MvpActivity
{
    /**
     * Filled by SettingActivity_ViewBinding from the layout ids, and set back to null by its
     * unbind.
     */
    @BindView(R.id.topbar) public QMUITopBar       mTopBar;
    @BindView(R.id.setting_listview) public QMUIGroupListView
                                            mSettingListView;
    @BindView(R.id.drop_out) public QMUIRoundButton
                                            mDropOut;

    /**
     * Source of the logout request sent when mDropOut is clicked.
     */
    public ApiService userService;

    @Override
    public int getLayoutId()
    {
        // This layout must contain the topbar, setting_listview and drop_out ids, because the
        // binding looks them up as required views.
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // setTitle returns the title TextView, so its colour and size are styled directly here.
        TextView textView = mTopBar.setTitle(R.string.setting); //设置顶部标题
        textView.setTextColor(ContextCompat.getColor(AppContext.getContext(),
                                              R.color.white));
        textView.setTextSize(18);

        // The back button reuses R.id.topbar as its id, and tapping it only finishes this
        // activity.
        mTopBar.addLeftImageButton(R.drawable.app_back, R.id.topbar)
               .setOnClickListener(v -> finish());

        // The logout button is made visible here, whatever the layout sets.
        mDropOut.setVisibility(View.VISIBLE);

        //设置
        QMUICommonListItemView changePasswordItem = mSettingListView
                .createItemView(getString(R.string.change_password));
        // Every row below gets a 16sp title, and each is kept in a local because the shared
        // listener matches rows by reference.
        TextView changePasswordTitle = changePasswordItem.getTextView();
        changePasswordTitle.setTextSize(16);
        changePasswordTitle
                .setTextColor(ContextCompat.getColor(this, R.color.white60));
        changePasswordItem.setOrientation(15);
        changePasswordItem.setAccessoryType(1);
        changePasswordItem.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.clour));

        QMUICommonListItemView disturbItem = mSettingListView.createItemView(getString(R.string.disturb_set));
        TextView disturbTitle = disturbItem.getTextView();
        disturbTitle.setTextSize(16);
        disturbTitle.setTextColor(ContextCompat.getColor(this, R.color.white60));
        disturbItem.setOrientation(15);
        disturbItem.setAccessoryType(1);

        QMUICommonListItemView thirdItem = mSettingListView.createItemView(getString(R.string.privacy));
        TextView thirdTitle = thirdItem.getTextView();
        thirdTitle.setTextSize(16);
        thirdTitle.setTextColor(ContextCompat.getColor(this, R.color.white60));
        thirdItem.setOrientation(15);
        thirdItem.setAccessoryType(1);
        thirdItem.setImageDrawable(ContextCompat
                                           .getDrawable(this, R.drawable.ys));

        QMUICommonListItemView contactItem = mSettingListView.createItemView(getString(R.string.contact_us));
        TextView contactTitle = contactItem.getTextView();
        contactTitle.setTextSize(16);
        contactTitle.setTextColor(ContextCompat.getColor(this, R.color.white60));
        contactItem.setOrientation(15);
        contactItem.setAccessoryType(1);
        contactItem.setImageDrawable(ContextCompat
                                             .getDrawable(this, R.drawable.lxsz));

        QMUICommonListItemView switchAccountItem = mSettingListView.createItemView(getString(R.string.switch_account)); //切换账号
        TextView switchAccountTitle = switchAccountItem.getTextView();
        switchAccountTitle.setTextSize(16);
        // Unlike the other rows, the switch-account title uses the employ_rm colour.
        switchAccountTitle.setTextColor(ContextCompat.getColor(this, R.color.employ_rm));
        switchAccountItem.setOrientation(15);
        switchAccountItem.setAccessoryType(1);
        switchAccountItem.setImageDrawable(ContextCompat
                                                   .getDrawable(this, R.drawable.ys));

        // The listener compares v by identity (==) with the item objects created above, so only
        // those exact views match, and a view outside the chain does nothing.
        View.OnClickListener listener = v -> {
            if (v == changePasswordItem)
            {
                ARouter.getInstance()
                         .build("/activity/ChangePasswordActivity")
                         .navigation();
            }
            else if (v == disturbItem)
            {
                ARouter.getInstance()
                         .build("/activity/DisturbSetActivity")
                         .navigation();
            }
            else if (v == thirdItem)
            {
                // this item has no click action
            }
            else if (v == contactItem)
            {
                ARouter.getInstance()
                         .build("/activity/ContactUsActivity")
                         .navigation();
            }
            else if (v == switchAccountItem)
            {
                ARouter.getInstance()
                         .build("/activity/SwitchAccountActivity")
                         .navigation();
            }
        };
        // The null check stops a missing cached user from reaching isAdminUser.
        UserInfo selfUser = UserCache.getInstance().getSelfUser();
        // An admin gets five rows, ending with switch account, and anyone else, including when no
        // user is cached, gets the first four.
        if (selfUser != null && ChatHelper.getInstance().isAdminUser(selfUser))
        {
            // The same listener is passed to each row, so the order of addItemView calls sets only
            // the display order.
            QMUIGroupListView.Section section = QMUIGroupListView
                    .newSection(this);
            section.addItemView(changePasswordItem, listener);
            section.addItemView(disturbItem, listener);
            section.addItemView(thirdItem, listener);
            section.addItemView(contactItem, listener);
            section.addItemView(switchAccountItem, listener);
            section.addTo(mSettingListView);
        }
        else
        {
            QMUIGroupListView.Section section = QMUIGroupListView
                    .newSection(this);
            section.addItemView(changePasswordItem, listener);
            section.addItemView(disturbItem, listener);
            section.addItemView(thirdItem, listener);
            section.addItemView(contactItem, listener);
            section.addTo(mSettingListView);
        }
        //退出登录
        ViewClicks.setDebouncedClickListener(mDropOut, (View.OnClickListener) v -> {
            userService.logout()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NoOpObserver());
            // The event is posted right after subscribing, without waiting for the response, so
            // subscribers tagged "logout" run whether or not the request succeeds.
            EventBus.getDefault()
                    .post(true,
                          "logout");
        });
    }

    @Override
    public IPresenter createPresenter()
    {
        // This screen has no presenter, so null is returned.
        return null;
    }
}
