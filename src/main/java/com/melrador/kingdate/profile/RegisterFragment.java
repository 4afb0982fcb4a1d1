/*
 * Registration screen reached through the ARouter path /fragment/RegisterFragment. The user picks
 * a gender and an age on two wheel pickers, types a nickname and ticks an agreement box, then
 * confirms in a dialog. As the pickers render, their formatters write the centred item into
 * selectedGender and selectedAge. The confirm action sends these, with the nickname, countryCode
 * and a puid read from the system config, to ApiService.register. On success the returned user is
 * cached and stored in preferences, and the upload screen opens.
 */
package com.melrador.kingdate.profile;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrador.fg.badsh.MvpFragment;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.InputLengthFilter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiException;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.adapter.ArrayWheelAdapter;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONObject;

@Route(path = "/fragment/RegisterFragment")
public class RegisterFragment extends MvpFragment implements View.OnClickListener {
    /**
     * Set by the ARouter injector; it stays null until inject runs and is used only in
     * confirmRegister.
     */
    @Autowired
    public ApiService service;
    @BindView(R.id.picker_gender)
    public PickerView mPickerGender;
    @BindView(R.id.picker_old)
    public PickerView mPickerOld;
    @BindView(R.id.click_register)
    public Button mClickRegister;
    @BindView(R.id.iv_select)
    public ImageView mIvSelect;
    @BindView(R.id.tv_deal)
    public TextView mTvDeal;
    @BindView(R.id.et_nickname)
    public EditText mEtNickname;

    /**
     * Starts at 1, the id of the first gender option, and is overwritten by the gender picker's
     * formatter; 2 is the id of the other option.
     */
    public int selectedGender = 1;
    /**
     * Null until the age picker's formatter runs for its selected row; it then holds that option's
     * id, not its label.
     */
    public String selectedAge;
    /**
     * Sent unchanged with every register call; nothing on this screen changes it.
     */
    public String countryCode = "TW";

    /**
     * The agreement box starts ticked. iv_select toggles it, and register is refused while it is
     * false.
     */
    public boolean agreed = true;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.g_fragment_register, container, false);
        return view;
    }

    @Override
    public void initViews() {
        // Debounced listeners send all three clicks to onClick, which tells them apart by view id.
        ViewClicks.setDebouncedClickListener(mClickRegister, this);
        ViewClicks.setDebouncedClickListener(mTvDeal, this);
        ViewClicks.setDebouncedClickListener(mIvSelect, this);

        List<OptionItem> list = new ArrayList<>();
        // These ids are the strings parsed into selectedGender: gender1 yields 1 and gender2
        // yields 2.
        OptionItem gender1 = new OptionItem();
        gender1.name = getString(R.string.gender_2);
        gender1.id = "1";
        OptionItem gender2 = new OptionItem();
        gender2.name = getString(R.string.gender_0);
        gender2.id = "2";
        list.add(gender1);
        list.add(gender2);

        ArrayWheelAdapter<OptionItem> adapter = new ArrayWheelAdapter<OptionItem>(list);
        mPickerGender.setAdapter(adapter);
        mPickerGender.setVertical(true);
        mPickerGender.setTextSize(12, 14);
        mPickerGender.setIsCirculation(false);
        mPickerGender.setCanTap(false);
        mPickerGender.setDisallowInterceptTouch(false);
        mPickerGender.setVisibleItemCount(5);
        mPickerGender.setItemSize(40);
        // The formatter runs for rows as they are drawn. Only when pos equals the selected
        // position does it record the selected item's id; for example, centring the second row
        // makes selectedGender 2. The text is returned unchanged.
        mPickerGender.setFormatter((view, pos, newText) -> {
            OptionItem item = (OptionItem) view.getSelectedItem();
            if (mPickerGender.getSelectedPosition() == pos)
                selectedGender = Integer.parseInt(item.id);
            return newText;
        });
        // 5 dp converted to pixels, used for the centre decoration's margins. Line colour 0 is
        // fully transparent, so the centre lines do not show.
        int size = DensityUtils.dpToPx(5.0F);
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(getContext());
        decoration.setLineColor(0);
        decoration.setMargin(size, -size, size, -size);
        decoration.setLineWidth(1.0F);
        mPickerGender.setCenterDecoration(decoration);

        // The age options come from BasicInfoManager under the key "age". The list may be null or
        // short, hence the check below.
        List<OptionItem> ages = BasicInfoManager.getInstance().getOptionList("age");
        mPickerOld.setAdapter(new ArrayWheelAdapter<OptionItem>(ages));
        // With two or more ages the second one (index 1) starts selected; otherwise the picker
        // keeps its default position.
        if (ages != null && ages.size() > 1) {
            mPickerOld.setSelectedPosition(1);
        }
        mPickerOld.setVertical(true);
        mPickerOld.setTextSize(12, 14);
        mPickerOld.setIsCirculation(false);
        mPickerOld.setCanTap(false);
        mPickerOld.setDisallowInterceptTouch(false);
        mPickerOld.setVisibleItemCount(5);
        mPickerOld.setItemSize(40);
        mPickerOld.setFormatter((view, pos, newText) -> {
            OptionItem item = (OptionItem) view.getSelectedItem();
            if (mPickerOld.getSelectedPosition() == pos) selectedAge = item.id;
            return newText;
        });
        // The same decoration object is shared by both pickers.
        mPickerOld.setCenterDecoration(decoration);

        // Caps the nickname length with a filter built from the text_nick_max_count string
        // resource.
        mEtNickname.setFilters(new InputFilter[]{InputLengthFilter.createFilter(getString(R.string.text_nick_max_count))});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.click_register) {
            // Both the agreement and a non-empty nickname are needed before the confirm dialog
            // opens. TextUtils.isEmpty does not trim, so a nickname made only of spaces goes
            // through.
            if (agreed) {
                String nickname = mEtNickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(R.string.nick_empty_tips);
                    return;
                }
                confirmRegister(nickname);
            } else {
                ToastUtils.show(R.string.agree_rules_tips2);
            }
        } else if (id == R.id.iv_select) {
            // The icon is chosen from the value before the flip below: leaving the agreed state
            // shows check1, returning to it shows check.
            if (agreed) {
                mIvSelect.setImageResource(R.mipmap.check1);
            } else {
                mIvSelect.setImageResource(R.mipmap.check);
            }
            agreed = !agreed;
        } else if (id == R.id.tv_deal) {
            // Opens the agreement page in the web activity through ARouter, passing its address as
            // the url extra.
            Postcard post = ARouter.getInstance().build("/activity/Html5Activity");
            post.withString("url", "http://app.example/asd/adsa.html");
            post.navigation();
        }
    }

    /**
     * Asks for confirmation, then registers. The confirm dialog stays open during the request and
     * is dismissed from the result callbacks.
     */
    public final void confirmRegister(final String nickname) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder
                .setTitle(R.string.note)
                .setMessage(R.string.dialog_confirm_register_tips)
                .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, R.string.confirm, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        // puid stays empty when the system config is empty or is not valid JSON,
                        // since a parse failure is only logged; optString also gives an empty
                        // string when the key is absent.
                        String json = ChatHelper.readSysConf();
                        String puid = "";
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsObj = new JSONObject(json);
                                puid = jsObj.optString("puid");
                            } catch (Exception e) {
                                LogFacade.debug(e);
                            }
                        }
                        showLoading();
                        // Arguments go in the order register takes: nickname, gender, age,
                        // country, puid, the stored "goo" preference with "" as its default, then
                        // three empty strings. bindUntilEvent(DESTROY) keeps results from arriving
                        // after the fragment is destroyed.
                        service.register(nickname, selectedGender, selectedAge, countryCode, puid,
                                SpUtils.get("goo", ""), "", "", "")
                                .compose(RegisterFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                                    @Override
                                    public void onNext(UserWithPrivilege ushjang) {
                                        // Caches the returned user as the current one and stores
                                        // its uid and password under userName and userPsw. The
                                        // user is also saved to the account database when
                                        // ChatHelper.isAdminUser accepts it.
                                        hideLoading();
                                        UserCache.getInstance().setSelfUser(ushjang.user);
                                        SpUtils.put("userName", ushjang.user.uid);
                                        SpUtils.put("userPsw", ushjang.user.password);
                                        if (ChatHelper.getInstance().isAdminUser(ushjang.user)) {
                                            AccountDbUtil.getInstance().saveUser(ushjang.user);
                                        }
                                        // Opens the upload screen with type 1, then closes the
                                        // confirm dialog.
                                        Postcard post = ARouter.getInstance().build("/activity/UpLoadActivity");
                                        post.withInt("type", 1);
                                        post.navigation();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoading();
                                        // An ApiException with code 204 shows the server's message
                                        // in a new dialog whose two buttons just close it. It then
                                        // closes the confirm dialog and skips the base handler.
                                        // Every other error goes to BaseErrorObserver.onError.
                                        if (e instanceof ApiException) {
                                            ApiException apiExce = (ApiException) e;
                                            if (apiExce.getCode() == 204) {
                                                QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(RegisterFragment.this.getContext());
                                                builder1
                                                        .setTitle(RegisterFragment.this.getString(R.string.note))
                                                        .setMessage((CharSequence) apiExce.getMsg())
                                                        .addAction(RegisterFragment.this.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                                            @Override
                                                            public void onClick(QMUIDialog dialog, int index) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .addAction(0, RegisterFragment.this.getString(R.string.confirm), 2, new QMUIDialogAction.ActionListener() {
                                                            @Override
                                                            public void onClick(QMUIDialog dialog, int index) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                                // dialog here is the confirm dialog from the outer
                                                // listener, not the new message dialog.
                                                dialog.dismiss();
                                                return;
                                            }
                                        }
                                        // The base observer's error handling runs before the
                                        // confirm dialog closes.
                                        super.onError(e);
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .show();
    }
}
