/*
 * Lets the signed-in user set a new password. The account and current-password fields are filled
 * from the cached self user, an eye icon toggles whether the new-password field is masked, and the
 * modify button sends the change to the server. On success the new password is saved to
 * preferences and a "logout" event is posted. No presenter is used; the api field comes from the
 * generated ARouter injector.
 */
package com.melrador.kingdate.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.fg.badsh.MvpActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.simple.eventbus.EventBus;

/**
 * 修改密码的界面
 */
@Route(path = "/activity/ChangePasswordActivity")
public class ChangePasswordActivity extends MvpActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    @BindView(R.id.et_origin_password)
    public EditText mEtOriginPassword;
    @BindView(R.id.tv_pass)
    public TextView mTvPass;
    @BindView(R.id.et_newPassword)
    public EditText mEtNewPassword;
    @BindView(R.id.iv_open_eye)
    public ImageView mIvOpenEye;
    @BindView(R.id.modify_button)
    public QMUIRoundButton mModifyButton;

    @Autowired
    public ApiService api;
    public UserInfo user;
    /**
     * Tracks the eye toggle. It starts false, so the first tap unmasks the field.
     */
    public boolean passwordVisible = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTopBar.setTitle(getString(R.string.modify_password)).setTextSize(18);
        mTopBar.addLeftImageButton(R.drawable.abc_ic_ab_back_material, R.id.topbar).setOnClickListener(v -> finish());
        // This may be null. In that case the fields stay empty and the modify button does nothing.
        user = UserCache.getInstance().getSelfUser();

        ViewClicks.setDebouncedClickListener(mIvOpenEye, this);
        ViewClicks.setDebouncedClickListener(mModifyButton, this);

        if (user != null) {
            mEtAccount.setText(user.uid);
            mEtOriginPassword.setText(user.password);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_open_eye:
                if (!passwordVisible) {
                    // Shows the typed characters and switches the icon; the else branch restores
                    // masking and the closed-eye icon.
                    mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvOpenEye.setImageResource(R.drawable.eye);
                    passwordVisible = true;
                } else {
                    mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvOpenEye.setImageResource(R.drawable.eye_close);
                    passwordVisible = false;
                }
                break;
            case R.id.modify_button:
                // user.password is the old password sent to the server. It comes from the cache,
                // not from the origin-password field.
                if (user == null) return;
                String newPassword = mEtNewPassword.getText().toString().trim();
                // A blank or all-space entry sends nothing, because the text is trimmed first.
                if (!TextUtils.isEmpty(newPassword)) {
                    api.modifyPassword(user.password, newPassword)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseErrorObserver<Object>() {
                                @Override
                                public void onNext(Object data) {
                                    // The password is stored under "userPsw" only after the server
                                    // accepts the change. The logout event follows; the request is
                                    // bound to DESTROY, so this does not run after destruction.
                                    SpUtils.put("userPsw", newPassword);
                                    EventBus.getDefault().post(true, "logout");
                                }
                            });
                }
                break;
        }
    }


}
