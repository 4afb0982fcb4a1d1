/*
 * Collects a new user's nickname, gender and age, along with agreement consent, then registers the
 * account and opens the upload screen. initViews sets the defaults (male, the second age option,
 * country "TW"), builds the shared OptionPicker and routes taps to onClick. onClick either opens
 * that picker through showPicker, toggles the agreement flag, opens the terms page, or validates
 * the nickname and calls confirmRegister. The picker's confirm callback writes the chosen ids into
 * the ageId and gender fields, and the register request later reads them. initPicker must
 * therefore run before any tap reaches showPicker.
 */
package com.melrador.kingdate.ae.zusdsa;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.InputLengthFilter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class ProfileSetupActivity extends MvpActivity implements View.OnClickListener, OptionPicker.OnOptionSelectListener
{

    @BindView(R.id.topBar)
    public QMUITopBar mTopBar;
    @BindView(R.id.sex)
    public TextView mTvSex;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.toolbar_button)
    public Button mClickRegister;
    /**
     * Agreement checkbox; onClick matches this same literal id in its switch, so the two must
     * change together.
     */
    @BindView(2131231010)
    public ImageView mIvSelect;
    @BindView(R.id.phoneCode)
    public TextView mTvDeal;

    @BindView(R.id.add)
    public EditText mEtNickname;

    /**
     * Layout inflated for this screen; it has to contain every id bound above, because the view
     * binding looks each one up as a required view.
     */
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_check_location;
    }

    /**
     * Set by the ARouter injector's inject call, not in this class; it stays null until injection
     * runs, and confirmRegister dereferences it.
     */
    public ApiService registerApi;

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        mTopBar.setTitle(getString(R.string.ailab_new_user)).setTextSize(18);
        // The left top-bar button abandons setup: it routes to the login screen and finishes this
        // activity, so Back does not return here.
        Button button = mTopBar.addLeftTextButton(getString(R.string.ailab_no_nickname), R.id.topBar);
        button.setTextSize(16);
        button.setOnClickListener((v) -> {
            ARouter.getInstance().build("/activity/LoginActivity").navigation();
            finish();
        });
        // Register and terms taps go through ViewClicks' debounced listener, while the checkbox
        // takes every tap directly so each tap toggles it.
        ViewClicks.setDebouncedClickListener(mClickRegister, this);
        ViewClicks.setDebouncedClickListener(mTvDeal, this);
        mIvSelect.setOnClickListener(this);
        // Nickname input is constrained by the filter that InputLengthFilter builds, which
        // receives the invalid-nickname message.
        mEtNickname.setFilters(new InputFilter[]{InputLengthFilter.createFilter(getString(R.string.ailab_invalid_nickname))});

        // Scans the country list for an entry whose id is "TW" and copies that id; because the
        // field already defaults to "TW", countryCode ends up "TW" whether or not a match is
        // found.
        UserConfig userConfig = BasicInfoManager.getInstance().getBasicInfo();
        if (userConfig != null && userConfig.publicdata != null) {
            List<OptionItem> countrylist = userConfig.publicdata.countrylist;
            for (int countrycode_i =0;countrycode_i < countrylist.size(); countrycode_i++){

                if (TextUtils.equals("TW",countrylist.get(countrycode_i).id)){
                    countryCode = countrylist.get(countrycode_i).id;
                }
            }
        }

        // The default age is the entry at index 1 of the age options: for options [a, b, c], ageId
        // takes b's id and the label shows b's name converted for the locale.
        List<OptionItem> optionList = BasicInfoManager.getInstance().getOptionList("age");
        if (optionList != null && optionList.size() > 0) {
            OptionItem optionItem = optionList.get(1);
            ageId = optionItem.id;
            mTvAge.setText(ChineseConverter.getInstance().convertForLocale(optionItem.name));
        }
        // agreement checkbox icon
        if (agreed) {
            // The icon mirrors agreed, which starts true, so the box first appears checked.
            mIvSelect.setImageResource(R.drawable.ic_check_on);
        } else {
            mIvSelect.setImageResource(R.drawable.ic_check_off);
        }
        ViewClicks.setDebouncedClickListener(mTvSex, this);
        ViewClicks.setDebouncedClickListener(mTvAge, this);
        // The male label matches the gender field's default of 1, so the view and the request
        // value agree before any pick.
        mTvSex.setText(R.string.ailab_male);
        initPicker();
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every listener set in initViews, keyed on the tapped view's id.
        switch (v.getId()) {
            case R.id.sex:
                showPicker("gender", mTvSex.getText().toString());
                break;
            // age
            case R.id.tv_age:
                showPicker("age", mTvAge.getText().toString());
                break;
            // register button
            case R.id.toolbar_button:
                // Registration needs both consent and a nickname; TextUtils.isEmpty rejects only a
                // zero-length string, so a nickname made only of spaces still reaches
                // confirmRegister.
                if (agreed) {
                    String nickName = mEtNickname.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtils.show(R.string.ailab_register_error);
                    } else {
                        confirmRegister(nickName);
                    }
                } else {
                    ToastUtils.show(R.string.ailab_please_read);
                }
                break;
            // agreement checkbox
            case 2131231010:
                // The icon is switched from the old flag value before the flag flips, so icon and
                // flag stay in step after each tap.
                if (agreed) {
                    mIvSelect.setImageResource(R.drawable.ic_check_off);
                } else {
                    mIvSelect.setImageResource(R.drawable.ic_check_on);
                }
                agreed = !agreed;
                break;
            case R.id.phoneCode:
                // Opens the terms page through the Html5Activity route; WebViewActivity's injector
                // reads the "url" extra set here and loads it.
                Postcard html5Activity = ARouter.getInstance().build("/activity/Html5Activity");
                html5Activity.withString("url","http://terms.example/xieyi20114.html");
                html5Activity.navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Request values: ageId holds the chosen age option's id, gender is 1 for male or 2 for female
     * (the ids showPicker builds), and agreed tracks the checkbox.
     */
    public String ageId;
    public int gender = 1;
    public String countryCode = "TW";
    public boolean agreed = true;

    /**
     * This screen has no presenter; it returns null.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * One picker instance, created in initPicker and reused for both gender and age by swapping
     * its data in showPicker.
     */
    public OptionPicker picker;

    /**
     * Builds the option list for the given type: gender uses a fixed two-item list with ids "1"
     * and "2", and any other type loads its list from BasicInfoManager. It then preselects the
     * current label and installs a confirm listener that captures both type and the list.
     */
    public final void showPicker(String type, String current) {
        List<OptionItem> options = null;
        if (TextUtils.equals(type, "gender")) {
            options = new ArrayList<>();
            OptionItem male = new OptionItem();
            male.name = getString(R.string.ailab_male);
            male.id = "1";

            OptionItem female = new OptionItem();
            female.name = getString(R.string.ailab_famale);
            female.id = "2";
            options.add(male);
            options.add(female);
            picker.setDataWithValues(options);
        } else {
            options = BasicInfoManager.getInstance().getOptionList(type);
            picker.setDataWithValues(options);
        }
        // Passes the label currently shown so the picker can open on the existing choice.
        picker.setSelectedWithValues(current);
        // Effectively-final copy so the anonymous listener can capture the list that was actually
        // loaded.
        final List<OptionItem> finalOptions = options;
        picker.setPickerChooseListener(new BasePicker.OnPickerChooseListener() {
            @Override
            public void onCancel() {
                picker.onCancel();
            }

            @Override
            public boolean onConfirm() {
                // Only the first column's index is read; it indexes finalOptions directly, so the
                // list must match what the picker displays.
                int[] ii = picker.getSelectedPosition();
                if (finalOptions == null) return false;
                OptionItem item = finalOptions.get(ii[0]);
                if (item == null) return false;
                String label = ChineseConverter.getInstance().convertForLocale(item.name);
                switch (type) {
                    case "age":
                        ageId = item.id;
                        if (mTvAge != null) {
                            mTvAge.setText(label);
                        }
                        break;
                    case "gender":
                        // Gender ids come from the list built above, so "2" parses to 2, female.
                        gender = Integer.parseInt(item.id);
                        if (mTvSex != null) {
                            mTvSex.setText(label);
                        }
                        break;
                }

                // The picker is closed explicitly after storing the choice, then false is
                // returned.
                picker.onCancel();
                return false;
            }
        });

        // Window sizing is applied after show(), once the dialog exists; the dialog is wrapped to
        // content, centered, and dismissed by touching outside.
        picker.show();
        Dialog dialog = picker.getPickerDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Left empty; selections are handled in the confirm listener that showPicker installs.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] selectOptions) {

    }
    /**
     * Styles the shared picker: the center decoration draws separator-colored lines with 10dp side
     * margins, and the interceptor gives each wheel 3 visible rows, 16-size text and two
     * text-level colors.
     */
    public void initPicker() {
        DefaultCenterDecoration centerDecoration = new DefaultCenterDecoration(this);
        centerDecoration.setLineColor(ContextCompat.getColor(this, R.color.qmui_config_color_separator));
        centerDecoration.setMargin(
                DensityUtils.dp2px(10f),
                0,
                DensityUtils.dp2px(10f),
                0);
        centerDecoration.setLineWidth(1f);
        picker = new OptionPicker.Builder(this, 1, this).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView) {
                int index = (int) pickerView.getTag();
                pickerView.setVisibleItemCount(3);
                pickerView.setCenterDecoration(centerDecoration);
                pickerView.setTextSize(16, 16);
                pickerView.setColor(ContextCompat.getColor(pickerView.getContext(), R.color.textLevel2),
                        ContextCompat.getColor(pickerView.getContext(), R.color.textLevel1));
            }
        }).create();
        // Replaces the picker's top bar with one that has a thin light-grey divider.
        DefaultTopBar decoration = new DefaultTopBar(picker.getRootLayout());
        decoration.setDividerHeight(1f);
        decoration.setDividerColor(Color.parseColor("#eeeeee"));
        picker.setTopBar(decoration);
    }

    /**
     * Asks for confirmation before registering; cancel only dismisses the dialog. Confirm keeps
     * the dialog open until the request finishes, and both onNext and onError close it.
     * bindUntilEvent ties the subscription to the activity's DESTROY event.
     */
    public final void confirmRegister(final String nickname) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ailab_hint)
                .setMessage(R.string.ailab_enter_app)
                .addAction(R.string.ailab_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, R.string.ailab_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        // puid stays empty if the stored system config is empty or fails to parse
                        // as JSON; optString also yields an empty string when the key is absent.
                        String sys = ChatHelper.readSysConf();
                        String puid = "";
                        if (!TextUtils.isEmpty(sys)) {
                            try {
                                JSONObject jb = new JSONObject(sys);
                                puid = jb.optString("puid");
                            } catch (Exception e) {
                                LogFacade.debug(e);
                            }
                        }
                        // Sends the nickname and the picked gender, ageId and countryCode, plus
                        // the puid and the "goo" preference, which defaults to an empty string.
                        registerApi.register(nickname, gender, ageId, countryCode, puid, SpUtils.get("goo", ""),"","","")
                                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseErrorObserver<UserWithPrivilege>() {
                            @Override
                            public void onNext(UserWithPrivilege registerResponse) {
                                // On success the user is cached and its uid and password are saved
                                // to preferences; admin users are also written to the account
                                // database. The app then routes to the upload screen with type 1.
                                UserCache.getInstance().setSelfUser(registerResponse.user);
                                SpUtils.put("userName",registerResponse.user.uid);
                                SpUtils.put("userPsw",registerResponse.user.password);

                                if (ChatHelper.getInstance().isAdminUser(registerResponse.user)) {
                                    AccountDbUtil.getInstance().saveUser(registerResponse.user);
                                }
                                Postcard upload = ARouter.getInstance().build("/activity/UpLoadActivity");
                                upload.withInt("type",1);
                                upload.navigation();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable t) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

}
