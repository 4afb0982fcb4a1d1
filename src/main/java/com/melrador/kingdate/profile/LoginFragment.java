/*
 * Shows a login form whose name and password are prefilled from SpUtils preferences, and lets the
 * user toggle password masking. A debounced login click validates both fields, saves them back
 * under the same keys and calls accountApi.login. accountApi is filled by the ARouter injector, so
 * that must happen before the first click. A successful response caches the user in UserCache,
 * also saves admin users through AccountDbUtil, and opens the home activity by route. An API error
 * with code 204 shows a dialog, any other API error shows a toast, and other failures go to
 * BaseErrorObserver.
 */
package com.melrador.kingdate.profile;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpFragment;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

@Route(path = "/fragment/LoginFragment")
public class LoginFragment extends MvpFragment implements View.OnClickListener {

    @BindView(R.id.image_account)
    public ImageButton mImageCount;

    @BindView(R.id.et_account_name)
    public EditText mEtAccountName;

    @BindView(R.id.iv_psw)
    public ImageButton mIvPsw;

    @BindView(R.id.iv_open_eye)
    public ImageView mIvOpenEye;

    @BindView(R.id.et_account_psw)
    public EditText mEtAccountPsw;

    @BindView(R.id.login_button)
    public Button mLoginButton;

    public ApiService accountApi;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.account_fragment_account_login, parent, false);
    }

    @Override
    public void initViews() {
        // Both views send debounced clicks to onClick, which tells them apart by view id.
        ViewClicks.setDebouncedClickListener(mLoginButton, this);
        ViewClicks.setDebouncedClickListener(mIvOpenEye, this);

        // Restores the last submitted values, using the same keys that a login click writes; an
        // empty string is used when nothing is saved.
        mEtAccountName.setText(SpUtils.getString("userName", ""));
        mEtAccountPsw.setText(SpUtils.getString("userPsw", ""));
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }


    /**
     * Starts false, so the first eye click switches the field to plain text.
     */
    public boolean passwordVisible = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_open_eye) {
            if (!passwordVisible) {
                // HideReturnsTransformationMethod shows the typed characters; flipping the flag
                // makes the next click do the opposite.
                mEtAccountPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvOpenEye.setImageResource(R.drawable.account_login_show);
                passwordVisible = true;
            } else {
                mEtAccountPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvOpenEye.setImageResource(R.drawable.account_show_eye);
                passwordVisible = false;
            }
        } else if (id == R.id.login_button) {
            // The trimmed values are what get validated, stored and sent, so a name made only of
            // spaces counts as empty.
            String name = mEtAccountName.getText().toString().trim();
            String psw = mEtAccountPsw.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(R.string.fill_nick);
                return;
            }

            if (TextUtils.isEmpty(psw)) {
                ToastUtils.show(R.string.fill_password);
                return;
            }

            // Both values are saved before the request, so they are prefilled on the next visit
            // even if the login fails.
            SpUtils.putString("userName", name);
            SpUtils.putString("userPsw", psw);

            // The arguments go password first, then name, then the value stored under "goo" (an
            // empty string if absent).
            accountApi.login(psw, name, SpUtils.getString("goo", "")).subscribe(new BaseErrorObserver<UserWithPrivilege>() {

                @Override
                public void onNext(UserWithPrivilege loginResponse) {
                    // Every success caches the self user; only users that ChatHelper reports as
                    // admin are also written through AccountDbUtil.
                    UserCache.getInstance().setSelfUser(loginResponse.user);
                    if (ChatHelper.getInstance().isAdminUser(loginResponse.user)) {
                        AccountDbUtil.getInstance().saveUser(loginResponse.user);
                    }

                  ARouter.getInstance().build("/activity/HomeActivity").navigation();
                }

                @Override
                public void onError(Throwable t) {
                    // Only ApiException carries a code and message; any other Throwable falls
                    // through to the base observer's handling.
                    if (t instanceof ApiException) {
                        final ApiException exception = (ApiException) t;
                        if (exception.getCode() == 204) {
                            // For code 204 the server's message is shown in a dialog with two
                            // actions, the second added with icon resource 0 and property 2; both
                            // listeners only dismiss the dialog.
                            new QMUIDialog.MessageDialogBuilder(getContext())
                                    .setTitle(getString(R.string.kind_warm_tip))
                                    .setMessage(exception.getMsg())
                                    .addAction(getString(R.string.checking), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, getString(R.string.log_out), 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            // Any other API code shows a generic login error toast instead of the
                            // server message.
                            ToastUtils.show(R.string.one_login_err);
                        }
                    } else {
                        super.onError(t);
                    }
                }
            });
        }
    }

    /**
     * Only forwards to the superclass and handles no result itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
