package com.melrador.kingdate.ae.zusdsa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.im.ImManager;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.util.ActivityLauncher;
import com.melrador.kingdate.widget.dialog.ChatEntryDialog;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.TIMCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 主页：底部标签切换各个页面（首页、附近、动态、消息、我的）。
 * <p>
 * Reached from SplashActivity (signed in, or with an offline push's "ext") and through
 * "/activity/HomeActivity" after login, register and avatar upload. On start it signs the user
 * into IM, checks for an update, loads the pay prices and the partner pay list, and syncs the
 * shared config (type 2). A tab comes in only when ARouter knows its fragment's route.
 */
@Route(path = "/activity/HomeActivity")
public class MainActivity extends MvpActivity<UpgradePresenter> {

    /** A tab: its title and the route of the fragment it shows. */
    public static final class HomeTab {
        public final int title;
        public final String route;

        public HomeTab(int title, String route) {
            this.title = title;
            this.route = route;
        }
    }

    public static final String ROUTE_MESSAGES = "/fragment/ConversationListFragment";

    /** The tabs in their order; a tab whose route is not in the build is left out. */
    public static final List<HomeTab> TABS = new ArrayList<>(Arrays.asList(
            new HomeTab(R.string.home_tab_users, "/fragment/UserListFragment"),
            new HomeTab(R.string.home_tab_nearby, "/fragment/CityUserListFragment"),
            new HomeTab(R.string.home_tab_dynamic, "/fragment/DynamicFragment"),
            new HomeTab(R.string.home_tab_message, ROUTE_MESSAGES),
            new HomeTab(R.string.home_tab_mine, "/fragment/MineFragment")));

    /** The tabs this build shows, with their views and pages. */
    public final List<HomeTab> tabs = new ArrayList<>();
    public final List<View> tabViews = new ArrayList<>();
    public final List<Fragment> pages = new ArrayList<>();
    public int selectedIndex = -1;
    public boolean unreadMessages;

    public LinearLayout mTabBar;

    public static void start(Context context, String ext) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("ext", ext);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public UpgradePresenter createPresenter() {
        return new UpgradePresenter(this, null, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTabBar = findViewById(R.id.home_tab_bar);
        buildTabs();
        int index = 0;
        // opened from an offline push (a chat message): start on the messages tab
        String ext = getIntent().getStringExtra("ext");
        if (!TextUtils.isEmpty(ext) && indexOf(ROUTE_MESSAGES) >= 0) {
            index = indexOf(ROUTE_MESSAGES);
        }
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("home_tab", index);
        }
        selectTab(index);

        loginIm();
        presenter.checkUpdate();
        presenter.loadPayPrice();
        presenter.loadOtherPayList();
        BasicInfoManager.getInstance().syncBasicInfo(2, bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("home_tab", selectedIndex);
    }

    /** One tab per route ARouter can build; the pages the fragment manager kept are reused. */
    public final void buildTabs() {
        FragmentManager fm = getSupportFragmentManager();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (HomeTab tab : TABS) {
            Fragment page = fm.findFragmentByTag(tab.route);
            if (page == null) {
                Object target = ARouter.getInstance().build(tab.route).navigation(this);
                if (!(target instanceof Fragment)) {
                    continue;
                }
                page = (Fragment) target;
            }
            final int index = tabs.size();
            View view = inflater.inflate(R.layout.item_home_tab, mTabBar, false);
            ((TextView) view.findViewById(R.id.home_tab_title)).setText(tab.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            mTabBar.addView(view);
            tabs.add(tab);
            tabViews.add(view);
            pages.add(page);
        }
    }

    public final int indexOf(String route) {
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(route, tabs.get(i).route)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the page of the tab at index and hides the others. */
    public final void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (i == index) {
                if (!page.isAdded()) {
                    transaction.add(R.id.home_container, page, tabs.get(i).route);
                }
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitAllowingStateLoss();
        selectedIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView title = tabViews.get(i).findViewById(R.id.home_tab_title);
            title.setTextColor(i == index ? ContextCompat.getColor(this, R.color.colorPrimary) : 0xFF666666);
        }
    }

    /** 登录IM：用户ID和服务器下发的签名（signkey）。 */
    public final void loginIm() {
        UserInfo user = UserCache.getInstance().getSelfUser();
        if (user == null) {
            return;
        }
        ImManager.getInstance().login2(user.uid, user.signkey, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogFacade.debug("im login failed " + code + desc);
            }

            @Override
            public void onSuccess() {
                LogFacade.debug("im login " + user.uid);
            }
        });
    }

    /** The unread dot on the messages tab. */
    public final void showUnread(boolean show) {
        unreadMessages = show;
        int index = indexOf(ROUTE_MESSAGES);
        if (index >= 0) {
            tabViews.get(index).findViewById(R.id.home_tab_dot).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Posted by the conversation list (true: something unread) and the chat screen (false). */
    @Subscriber(tag = "redShow")
    public void redShow(boolean show) {
        showUnread(show);
    }

    /** A message arrived while the app is in front and no chat is open (ChatNotifier). */
    @Subscriber(tag = "showImMessage")
    public void showImMessage(ChatMessageBean message) {
        showUnread(true);
        showMessageBanner(message);
    }

    /** The in-app banner of a message (ChatEntryDialog) over the screen in front; a tap opens the chat. */
    public final void showMessageBanner(ChatMessageBean message) {
        if (message == null || message.user == null) {
            return;
        }
        Activity top = ActivityLauncher.getTopActivity();
        FragmentActivity host = top instanceof FragmentActivity ? (FragmentActivity) top : this;
        Bundle args = new Bundle();
        args.putParcelable("head", message.user.head != null ? message.user.head : new Image());
        args.putString("uid", message.user.uid);
        args.putString("nickname", message.user.nickname);
        args.putString("answerId", message.answerId);
        args.putInt("gender", message.user.gender);
        ChatEntryDialog banner = new ChatEntryDialog();
        banner.setArguments(args);
        banner.setDismissListener(() -> { });
        banner.show(host.getSupportFragmentManager(), "showImMessage");
    }

    /** The profile was edited (ProfileEditActivity): fetch the signed-in user again. */
    @Subscriber(tag = "getUserInfo")
    public void getUserInfo(String ignored) {
        final UserInfo current = UserCache.getInstance().getSelfUser();
        if (current == null) {
            return;
        }
        ApiService api = ARouter.getInstance().navigation(ApiService.class);
        api.userInfo(current.uid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege response) {
                        // the session stays the same: keep the token
                        response.user.token = current.token;
                        if (response.privilege == null) {
                            UserCache.getInstance().setSelfUser(response.user);
                        } else {
                            UserCache.getInstance().setUserWithPrivilege(response);
                        }
                    }
                });
    }
}
