package com.melrador.kingdate.ae.zusdsa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.zusdsa.daf.BaseMvpActivity;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.AccountItem;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.profile.AccountItemHolder;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

/**
 * 切换账号（管理员）：the accounts this phone has signed in with as an admin (AccountDbUtil, saved at
 * sign-in and registration). Tapping one signs in with its stored password and restarts the app on
 * it ("account_switch" → App → SplashActivity); the close button takes an account off the list.
 * Reached from the Mine page and the settings, which show the entry to admins only.
 */
@Route(path = "/activity/SwitchAccountActivity")
public class SwitchAccountActivity extends BaseMvpActivity<AccountItem, IPresenter> {

    /** The app's API (this screen has no generated ARouter injector, so it is looked up here). */
    public ApiService api;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        api = ARouter.getInstance().navigation(ApiService.class);
        if (titleView != null) {
            titleView.setText(R.string.switch_account);
        }
        requestData(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public AdapterItemFactory createDataSource() {
        return new SimpleItemFactory<AccountItem>() {
            @Override
            public AdapterItem<AccountItem> createItem(int type) {
                return new AccountItemHolder(switchListener, removeListener);
            }
        };
    }

    /** All saved accounts at once (there is no paging). */
    @Override
    public void fetchData(boolean loadMore) {
        List<AccountItem> accounts = new ArrayList<>();
        if (!loadMore) {
            AccountDbUtil db = AccountDbUtil.getInstance();
            if (db.accountBox != null) {
                accounts.addAll(db.accountBox.getAll());
            }
        }
        appendData(accounts);
    }

    @Override
    public boolean isFullPage(List data) {
        return false;
    }

    public final View.OnClickListener switchListener = v -> switchTo((AccountItem) v.getTag());

    public final View.OnClickListener removeListener = v -> {
        AccountItem item = (AccountItem) v.getTag();
        AccountDbUtil.getInstance().accountBox.remove(item);
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyDataSetChanged();
        }
    };

    /** Signs in with the saved account; on success the app starts again on it. */
    public final void switchTo(final AccountItem item) {
        UserInfo self = UserCache.getInstance().getSelfUser();
        if (item == null || (self != null && TextUtils.equals(self.uid, item.uid))) {
            return;
        }
        api.login(item.passWord, item.uid, SpUtils.getString("goo", ""))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege reply) {
                        SpUtils.putString("userName", item.uid);
                        SpUtils.putString("userPsw", item.passWord);
                        UserCache.getInstance().setSelfUser(reply.user);
                        EventBus.getDefault().post(true, "account_switch");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(R.string.account_switch_failed);
                    }
                });
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
