/*
 * Shows the app version, builds platform info, then moves on. An "ext" extra goes straight to the
 * main screen; otherwise a countdown from 2 runs and, on completion, opens login when no user is
 * cached or the main screen when one is. When no user name or password is stored, a basic-info
 * sync with code 1 starts first.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.Countdown;
import com.melrador.kingdate.R;
import com.melrador.kingdate.R2;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.PlatformInfoUtil;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Route(path = "/activity/SplashActivity")
public class SplashActivity extends MvpActivity {

    @BindView(R2.id.tv_version)
    public TextView mVersion;

    public ApiService userService;

    public Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mVersion.setText(String.format("%s", "1.0.4"));
        PlatformInfoUtil.buildPlatformInfo();


        final String userName = SpUtils.getString("userName", "");
        final String userPsw = SpUtils.getString("userPsw", "");
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
            // Started before the ext check, so it runs on both routes; it is bound to this
            // activity's DESTROY event.
            BasicInfoManager.getInstance().syncBasicInfo(1, bindUntilEvent(ActivityEvent.DESTROY));
        }

        // 带 ext 参数启动时直接进入主页
        String ext = getIntent().getStringExtra("ext");

        if (!TextUtils.isEmpty(ext)) {
            // finish and return skip the countdown, so only one screen is opened.
            MainActivity.start(this, ext);
            finish();
            return;
        }

        Countdown.countdownFrom(2)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose it; if the splash closes early, onComplete
                        // does not run and no screen is opened.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Integer time) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The cached user is read when the countdown ends, not when it starts.
                        if (UserCache.getInstance().getSelfUser() == null) {
                            ARouter.getInstance().build("/activity/LoginActivity").navigation();
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        }
                        finish();
                    }
                });

    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

}
