/*
 * Sends a written message to customer service as type 1 and closes the screen once the server
 * replies. initViews looks up the API from ARouter, gives the top bar a back button and sets the
 * send button's listener. Because of this, api and mEtContent are set before any click can reach
 * send. Empty or blank input shows an error on the field and sends nothing.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 联系我们 (Mine page and settings): a message to customer service (service, type 1), sent with the
 * signed-in user's session.
 */
@Route(path = "/activity/ContactUsActivity")
public class ContactUsActivity extends MvpActivity<IPresenter> {

    /** The type of a message written on this screen. */
    public static final int TYPE_MESSAGE = 1;

    /** The app's API (this screen has no generated ARouter injector, so it is looked up here). */
    public ApiService api;

    public EditText mEtContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        api = ARouter.getInstance().navigation(ApiService.class);
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setTitle(R.string.contact_us).setTextSize(18);
        topBar.addLeftImageButton(R.drawable.base_action_bar_back_bg_selector, R.id.topbar).setOnClickListener(v -> finish());
        mEtContent = findViewById(R.id.et_monologue);
        ViewClicks.setDebouncedClickListener(findViewById(R.id.modify_button), v -> send());
    }

    public final void send() {
        // Trimming makes input of only spaces count as empty. For example, "   " becomes "" and is
        // rejected below.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mEtContent.setError(getString(R.string.contact_hint));
            return;
        }
        // The request is tied to the activity's DESTROY event, so a reply that comes after the
        // screen is destroyed does not reach onNext.
        api.service(content, TYPE_MESSAGE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<String>() {
                    @Override
                    public void onNext(String reply) {
                        ToastUtils.show(R.string.contact_sent);
                        // The screen closes only on success. Errors go to BaseErrorObserver and
                        // leave the typed text in place.
                        finish();
                    }
                });
    }
}
