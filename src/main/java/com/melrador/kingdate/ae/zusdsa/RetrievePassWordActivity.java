package com.melrador.kingdate.ae.zusdsa;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.util.SpUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 找回密码 (sign-in page, "forgot password"): the user gives the ID of an account this phone has
 * signed in with; the server makes a new password for it (getpassword, field "uid") and it is shown
 * here and kept for the sign-in page (userName / userPsw).
 */
@Route(path = "/activity/RetrievePassWordActivity")
public class RetrievePassWordActivity extends MvpActivity<IPresenter> {

    /** The app's API (this screen has no generated ARouter injector, so it is looked up here). */
    public ApiService api;

    public EditText mEtAccount;
    public TextView mTvResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        api = ARouter.getInstance().navigation(ApiService.class);
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setTitle(R.string.retrieve_password).setTextSize(18);
        topBar.addLeftImageButton(R.drawable.base_action_bar_back_bg_selector, R.id.topbar).setOnClickListener(v -> finish());
        mEtAccount = findViewById(R.id.et_account);
        mTvResult = findViewById(R.id.tv_pass);
        mEtAccount.setText(SpUtils.getString("userName", ""));
        ViewClicks.setDebouncedClickListener(findViewById(R.id.modify_button), v -> retrieve());
    }

    public final void retrieve() {
        final String uid = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(uid)) {
            mEtAccount.setError(getString(R.string.retrieve_hint));
            return;
        }
        api.getpassword("uid", uid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                    @Override
                    public void onNext(UserWithPrivilege reply) {
                        SpUtils.putString("userName", reply.user.uid);
                        SpUtils.putString("userPsw", reply.user.password);
                        mTvResult.setText(getString(R.string.retrieve_result, reply.user.uid, reply.user.password));
                    }
                });
    }
}
