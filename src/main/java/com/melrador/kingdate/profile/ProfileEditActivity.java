/*
 * Profile editing screen that loads the cached self user, shows its fields in labelled entries,
 * and lets the user change them through a text dialog or a single-column option picker. Confirming
 * a picker choice stores the chosen option's id in a pending String field (area, height, age and
 * so on), shows its locale-converted name in the matching entry, and may set the changed flag. The
 * save button builds a request map from the monologue, the nickname when it differs, and every
 * non-empty pending field, and copies these into userInfo before sending them through
 * ApiService.modifyUserInfo. On success the screen updates UserCache, posts two EventBus events
 * and finishes. Both back paths go through confirmDiscard, which shows a confirm dialog instead of
 * leaving while changed is set. initViews reads userInfo before fillForm, and builds optionPicker
 * before entry clicks can reach showOptionPicker.
 */
package com.melrador.kingdate.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.melrador.fg.mvp.BasePresenter;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.InputLengthFilter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.OptionItem;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.zidngs.Wkoncgaun;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.textfield.TextInputEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;
import org.simple.eventbus.EventBus;

@Route(path = "/activity/UpDataInfoActivity")
public class ProfileEditActivity extends MvpActivity implements View.OnClickListener, TimePicker.OnTimeSelectListener, OptionPicker.OnOptionSelectListener {
    /**
     * Set by ProfileEditActivity$$ARouter$$Autowired.inject to the ApiService that ARouter
     * provides; the save button calls modifyUserInfo on it.
     */
    @Autowired
    public ApiService userService;

    @BindView(R.id.topbar)
    public QMUITopBar mTopBar;
    @BindView(R.id.et_monologue)
    public TextInputEditText mEtMonologue;
    @BindView(R.id.tv_monologue)
    public TextView mTvMonologue;
    /**
     * Each Wkoncgaun entry shows one profile field: fillForm sets its subtitle from userInfo,
     * onClick uses its view id to choose the dialog or picker, and the picker confirm handler
     * overwrites its subtitle with the chosen name.
     */
    @BindView(R.id.entry_nick)
    public Wkoncgaun mEntryNick;
    @BindView(R.id.entry_birthday)
    public Wkoncgaun mEntryBirthday;
    @BindView(R.id.entry_place)
    public Wkoncgaun mEntryPlace;
    @BindView(R.id.entry_height)
    public Wkoncgaun mEntryHeight;
    @BindView(R.id.entry_body_weight)
    public Wkoncgaun mEntryBodyWeight;
    /**
     * This entry is paired with the "work" option key in fillForm, onClick and the picker confirm
     * handler.
     */
    @BindView(R.id.entry_blood_type)
    public Wkoncgaun mEntryBloodType;
    @BindView(R.id.entry_income)
    public Wkoncgaun mEntryIncome;
    @BindView(R.id.entry_premarital_sex)
    public Wkoncgaun mEntryPremaritalSex;
    @BindView(R.id.entry_emotion)
    public Wkoncgaun mEntryEmotion;
    @BindView(R.id.entry_info)
    public Wkoncgaun mEntryInfo;
    /**
     * Shows userInfo.uid; bindEntryClicks gives it no listener, so it only displays.
     */
    @BindView(R.id.entry_id)
    public Wkoncgaun mEntryId;

    /**
     * Built by initTimePicker with this activity as its select listener, so its result arrives in
     * onTimeSelect.
     */
    public TimePicker timePicker;
    /**
     * One picker shared by all option entries: showOptionPicker reloads its data and replaces its
     * choose listener on every call, so only the handler for the latest key is active.
     */
    public OptionPicker optionPicker;
    /**
     * Set to true by the edit dialog, by the picker confirm handler and by confirmDiscard; it is
     * cleared only in the successful save callback.
     */
    public boolean changed; // 内容是否改变
    /**
     * Cached self user read in initViews. fillForm and onClick read it, and save copies pending
     * values into it; when it is null, save only finishes.
     */
    public UserInfo userInfo;

    /**
     * 已选择、待提交的数据
     */
    public String height;
    /**
     * Like height, each of these fields holds an option id (OptionItem.id), not a display name;
     * when it is null or empty, save leaves that key out of the request.
     */
    public String weight;
    public String work;
    /**
     * Filled from the "age" option list that the birthday entry opens, not from the time picker.
     */
    public String age;
    public String education;
    public String marriage;
    public String income;
    public String sexual;
    /**
     * Holds an id from getAreaList; onClick turns it back into a name with getAreaName before
     * preselecting it.
     */
    public String area;

    /**
     * 格式化时间
     */
    public DateFormat dateFormat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 顶部栏
        mTopBar.setTitle(R.string.edit_title).setTextSize(18);
        // The back arrow uses the same guard as onBackPressed: when confirmDiscard shows its
        // dialog, leaving is handed to that dialog's confirm action.
        mTopBar.addLeftImageButton(R.drawable.ic_back, R.id.topbar).setOnClickListener(view -> {
            if (confirmDiscard()) return;
            finish();
        });
        Button saveBtn = mTopBar.addRightTextButton(R.string.save, R.id.topbar);
        saveBtn.setTextSize(14);
        saveBtn.setOnClickListener(view -> {
            // The map holds only the keys to change: mood goes into every request that is sent,
            // nickname only when it differs from the cached one, and the other fields only when a
            // picker set them.
            final Map<String, Object> map = new HashMap<>();
            String monologue = mEtMonologue.getText().toString().trim();
            String nickname;
            // Looks up a sensitive word in the trimmed monologue and, if one is found, replaces
            // every occurrence with three asterisks; for example, if the lookup returns "bad",
            // then "bad day, bad" becomes "*** day, ***".
            String sensitiveWord = BasicInfoManager.getInstance().getSensitiveWord(monologue);

            if (!TextUtils.isEmpty(sensitiveWord)) {
                monologue = monologue.replace(sensitiveWord, "***");
            }

            // Without a cached user there is nothing to merge into, so save closes the screen
            // without a request.
            if (userInfo == null) {
                finish();
                return;
            }

            // The filtered monologue is written into userInfo right away, before the request
            // result is known.
            map.put("mood", monologue);//mood
            userInfo.mood = monologue;//mood

            // The nickname is read from the entry's subtitle. Unlike the other fields, it is
            // copied into userInfo only in onNext.
            nickname = mEntryNick.getSubtitleStr();
            if (!TextUtils.equals(userInfo.nickname, nickname)) {
                map.put("nickname", nickname);//nickname
            }

            // Each pending option id is sent and copied into userInfo only when a picker set it,
            // so untouched fields keep their cached values.
            if (!TextUtils.isEmpty(area)) {
                map.put("area", area);
                userInfo.area = area;
            }

            if (!TextUtils.isEmpty(height)) {
                map.put("height", height);
                userInfo.height = height;
            }

            if (!TextUtils.isEmpty(age)) {
                map.put("age", age);
                userInfo.age = age;
            }

            if (!TextUtils.isEmpty(weight)) {
                map.put("weight", weight);
                userInfo.weight = weight;
            }

            if (!TextUtils.isEmpty(work)) {
                map.put("work", work);
                userInfo.work = work;
            }

            if (!TextUtils.isEmpty(education)) {
                map.put("education", education);
                userInfo.education = education;
            }

            if (!TextUtils.isEmpty(marriage)) {
                map.put("marriage", marriage);
                userInfo.marriage = marriage;
            }

            if (!TextUtils.isEmpty(income)) {
                map.put("income", income);
                userInfo.income = income;
            }

            if (!TextUtils.isEmpty(sexual)) {
                map.put("sexual", sexual);
                userInfo.sexual = sexual;
            }

            // bindUntilEvent ties the request to the activity lifecycle, ending it on DESTROY;
            // both the error and the success path finish the screen.
            userService.modifyUserInfo(map)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseErrorObserver<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            // BaseErrorObserver's own error handling runs first, then the screen
                            // closes.
                            super.onError(e);
                            finish();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The nickname is stored, the updated user replaces the cached self
                            // user, and empty payloads are posted under the "getUserInfo" and
                            // "modification_info" tags so their subscribers refresh.
                            userInfo.nickname = nickname;
                            UserCache.getInstance().setSelfUser(userInfo);
                            EventBus.getDefault().post("", "getUserInfo");
                            EventBus.getDefault().post("", "modification_info");
                            ToastUtils.show(R.string.update_profile_success);
                            // Cleared so the saved state no longer counts as edited.
                            changed = false;
                            finish();
                        }
                    });
        });

        // 处理数据
        userInfo = UserCache.getInstance().getSelfUser();

        // 选择器
        initTimePicker();
        // Built before bindEntryClicks because the click handlers call showOptionPicker, which
        // uses optionPicker.
        initOptionPicker();

        bindEntryClicks();

        // 填数据
        fillForm();
    }

    /**
     * 自动填充表单
     */
    public final void fillForm() {
        // Nothing is shown without a cached user. Each entry's subtitle is the display name that
        // BasicInfoManager maps from the stored id, converted by ChineseConverter for the current
        // locale.
        if (userInfo == null) return;
        mEtMonologue.setText(ChineseConverter.getInstance().convertForLocale(userInfo.mood));
        mEntryNick.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(userInfo.nickname));
        // The birthday entry shows the name of the "age" option, not a date.
        mEntryBirthday.setTextSubTitle(BasicInfoManager.getInstance().getOptionName("age", String.valueOf(userInfo.age)));
        // The area name is trimmed after locale conversion.
        mEntryPlace.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getAreaName(userInfo.area)).trim());
        mEntryHeight.setTextSubTitle(BasicInfoManager.getInstance().getOptionName("height", userInfo.height));
        mEntryBodyWeight.setTextSubTitle(BasicInfoManager.getInstance().getOptionName("weight", userInfo.weight));
        mEntryBloodType.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("work", userInfo.work)));
        mEntryEmotion.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("marriage", userInfo.marriage)));
        // The uid is shown as is, without lookup or conversion.
        mEntryId.setTextSubTitle(userInfo.uid);
        mEntryIncome.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("income", userInfo.income)));
        mEntryPremaritalSex.setTextSubTitle(ChineseConverter.getInstance().convertForLocale(BasicInfoManager.getInstance().getOptionName("sexual", userInfo.sexual)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When confirmDiscard shows the dialog, the back press is consumed and the dialog's
        // confirm action finishes instead.
        if (confirmDiscard()) return;
        super.onBackPressed();
    }

    /**
     * 绑定可选条目的点击事件
     */
    public final void bindEntryClicks() {
        // Debounced clicks from the nine selectable entries all go to onClick, which switches on
        // the view id.
        ViewClicks.setDebouncedClickListener(mEntryNick, this);
        ViewClicks.setDebouncedClickListener(mEntryBirthday, this);
        ViewClicks.setDebouncedClickListener(mEntryPlace, this);
        ViewClicks.setDebouncedClickListener(mEntryHeight, this);
        ViewClicks.setDebouncedClickListener(mEntryBodyWeight, this);
        ViewClicks.setDebouncedClickListener(mEntryBloodType, this);
        ViewClicks.setDebouncedClickListener(mEntryEmotion, this);
        ViewClicks.setDebouncedClickListener(mEntryIncome, this);
        ViewClicks.setDebouncedClickListener(mEntryPremaritalSex, this);
    }

    /**
     * 编辑内容有改变时弹出确认框
     *
     * @return 是否已弹出确认框
     */
    public final boolean confirmDiscard() {
        // The trimmed monologue is compared with the converted cached mood, the same text fillForm
        // put in the field. It can only set changed, so typing the original text back does not
        // clear a flag that is already set.
        String monologue = mEtMonologue.getText().toString().trim();
        if (userInfo != null && !TextUtils.equals(monologue, ChineseConverter.getInstance().convertForLocale(userInfo.mood))) {
            changed = true;
        }

        // 修改了文本
        if ((changed)) {
            // Cancel only closes the dialog and stays on the screen; confirm closes it and
            // finishes, dropping unsaved edits. Returning true tells callers to skip their own
            // finish.
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle(getString(R.string.edit_back_hint)).setMessage(R.string.app_name).addAction(getString(R.string.dialog_cancel), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            }).addAction(0, getString(R.string.dialog_confirm), 2, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    finish();
                }
            }).show();
            return true;
        }

        return false;
    }

    /**
     * 展示编辑框
     */
    public final void showEditDialog(final Wkoncgaun item, int which) {
        // which selects the title, hint and input type for the dialog; onClick passes 1 for the
        // nickname entry.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        if (which == 1) {
            builder.setTitle(getString(R.string.edit_nick_title)).setPlaceholder(getString(R.string.edit_nick_hint)).setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (which == 2) {
            builder.setTitle(getString(R.string.edit_wx)).setPlaceholder(getString(R.string.edit_wx_hint)).setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (which == 3) {
            builder.setTitle(getString(R.string.edit_qq)).setPlaceholder(getString(R.string.edit_input_hint)).setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (which == 4) {
            builder.setTitle(getString(R.string.edit_income)).setPlaceholder(getString(R.string.edit_input_hint)).setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (which == 5) {
            builder.setTitle(getString(R.string.edit_employment)).setPlaceholder(getString(R.string.edit_input_hint)).setInputType(InputType.TYPE_CLASS_TEXT);
        }
        builder.addAction(getString(R.string.dialog_cancel), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(getString(R.string.dialog_confirm), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Empty input is ignored and the dialog stays open. Otherwise changed is set when
                // the text differs from the entry's content, and the text becomes the entry's
                // subtitle, which save later reads.
                String s = builder.getEditText().getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.equals(item.getTextContent(), s)) {
                        changed = true;
                    }
                    item.setTextSubTitle(s);
                    dialog.dismiss();
                }
            }
        }).show();

        // Only the nickname dialog gets the length filter, with its limit taken from
        // R.string.edit_nick_hint_length; it is applied after show().
        if (which == 1) {
            builder.getEditText().setFilters(new InputFilter[]{InputLengthFilter.createFilter(getString(R.string.edit_nick_hint_length))});
        }
    }

    /**
     * Builds the single shared option picker once, with this activity as select listener;
     * showOptionPicker supplies the data and choose listener on each call.
     */
    public void initOptionPicker() {
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(this);
        decoration.setLineColor(ContextCompat.getColor(this, R.color.divide_line));
        decoration.setLineWidth(1.0F);
        OptionPicker.Builder builder = new OptionPicker.Builder(this, 1, this);
        // The interceptor styles each picker column with three visible rows, the shared divider
        // decoration, size 16 text and secondary and blue text colors.
        builder.setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView) {
                ((Integer) pickerView.getTag()).intValue();
                pickerView.setVisibleItemCount(3);
                pickerView.setCenterDecoration(decoration);
                pickerView.setTextSize(16, 16);//单位文字行间距
                pickerView.setColor(
                        ContextCompat.getColor(pickerView.getContext(), R.color.colorTextSecondary),
                        ContextCompat.getColor(pickerView.getContext(), R.color.colorTextBtnBlue));
            }
        });
        optionPicker = builder.create();
        // Tapping outside dismisses the picker dialog; showOptionPicker sets this again after each
        // show.
        optionPicker.getPickerDialog().setCanceledOnTouchOutside(true);
        DefaultTopBar pickerTopBar = new DefaultTopBar(optionPicker.getRootLayout());
        pickerTopBar.setDividerHeight(1.0F);
        pickerTopBar.setDividerColor(Color.parseColor("#eeeeee"));
        optionPicker.setTopBar(pickerTopBar);
    }

    /**
     * Builds a date picker limited from epoch time 0 to the current time and preselected to now.
     * dateFormat lets onTimeSelect print the result, so 5 March 1990 becomes "1990-03-05".
     */
    public final void initTimePicker() {
        String format = "yyyy-MM-dd";
        dateFormat = new SimpleDateFormat(format);
        TimePicker.Builder builder = new TimePicker.Builder(this, 7, this);
        builder.setRangDate(0L, System.currentTimeMillis());//时间选择范围：1970年1月1日到现在
        builder.setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView) {
                DefaultCenterDecoration decoration = new DefaultCenterDecoration(pickerView.getContext());
                decoration.setLineColor(ContextCompat.getColor(pickerView.getContext(), R.color.picker_line));
                decoration.setLineWidth(1.0F);
                pickerView.setCenterDecoration(decoration);
                pickerView.setColor(ContextCompat.getColor(pickerView.getContext(), R.color.colorTextSecondary), ContextCompat.getColor(pickerView.getContext(), R.color.colorTextBtnBlue));
                pickerView.setVisibleItemCount(5);
                // The column's tag carries its unit number, which decides whether that column
                // scrolls circularly.
                int unit = (int) pickerView.getTag();
                if (unit == 1 || unit == 2) {
                    pickerView.setIsCirculation(true);//年、月两列循环滚动
                }
            }
        });

        //设置单位文字
        builder.setFormatter(new TimePicker.DefaultFormatter() {
            @Override
            public CharSequence format(TimePicker picker, int unit, int position, int choosePosition) {
                // Units 1 and 2 get a suffix after the chosen number; for example, unit 2 with
                // choosePosition 3 yields "3月". Other units use the default label.
                if (unit == 1) {
                    return choosePosition + "年";
                } else if (unit == 2) {
                    return String.format("%d月", choosePosition);
                }
                return super.format(picker, unit, position, choosePosition);
            }
        });
        timePicker = builder.create();
        DefaultTopBar pickerTopBar = new DefaultTopBar(timePicker.getRootLayout());
        pickerTopBar.getTitleView().setText(R.string.select_birth);
        timePicker.setTopBar(pickerTopBar);
        // The picker opens on today's date.
        timePicker.setSelectedDate(System.currentTimeMillis());
    }


    /**
     * Loads the rows for key (getAreaList for "area", otherwise getOptionList(key)), preselects
     * the row matching value, and installs a confirm handler that maps the selected row back to an
     * id and a name.
     */
    public final void showOptionPicker(final String key, String value) {
        List<OptionItem> finalList;
        if (TextUtils.equals(key, "area")) {
            finalList = BasicInfoManager.getInstance().getAreaList();
            optionPicker.setDataWithValues(finalList);
        } else {
            finalList = BasicInfoManager.getInstance().getOptionList(key);
            optionPicker.setDataWithValues(finalList);
        }
        // onClick passes a display name as value, so preselection matches on that string, not on
        // an id.
        optionPicker.setSelectedWithValues(new String[]{value});
        // Captured so onConfirm indexes the same rows the picker was given.
        final List list = finalList;
        optionPicker.setPickerChooseListener(new BasePicker.OnPickerChooseListener() {
            @Override
            public void onCancel() {
                optionPicker.onCancel();
            }

            @Override
            public boolean onConfirm() {
                // Only the first column's position is used. A null list or row returns false and
                // updates nothing.
                int[] positions = optionPicker.getSelectedPosition();
                if (list == null) return false;
                OptionItem model = (OptionItem) list.get(positions[0]);
                if (model == null) return false;
                String name = ChineseConverter.getInstance().convertForLocale(model.name);
                // Each case writes the converted name into its entry, sets changed when that name
                // differs from the entry's content, and stores model.id in the pending field that
                // save sends. For age and marriage, the id is stored only when the entry view is
                // non-null.
                switch (key) {
                    // This case sets the subtitle before comparing it with getTextContent; the
                    // other cases compare first.
                    case "area":
                        if (mEntryPlace != null) {
                            mEntryPlace.setTextSubTitle(name);
                            if (!TextUtils.equals(mEntryPlace.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                        }
                        area = model.id;
                        break;
                    case "height":
                        if (mEntryHeight != null) {
                            if (!TextUtils.equals(mEntryHeight.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            mEntryHeight.setTextSubTitle(name);
                        }
                        height = model.id;
                        break;
                    case "weight":
                        if (mEntryBodyWeight != null) {
                            if (!TextUtils.equals(mEntryBodyWeight.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            mEntryBodyWeight.setTextSubTitle(name);
                        }
                        weight = model.id;
                        break;
                    case "work":
                        if (mEntryBloodType != null) {
                            if (!TextUtils.equals(mEntryBloodType.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            mEntryBloodType.setTextSubTitle(name);
                        }
                        work = model.id;
                        break;
                    case "age":
                        if (mEntryBirthday != null) {
                            if (!TextUtils.equals(mEntryBirthday.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            age = model.id;
                            mEntryBirthday.setTextSubTitle(name);
                        }
                        break;
                    case "marriage":
                        if (mEntryEmotion != null) {
                            if (!TextUtils.equals(mEntryEmotion.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            marriage = model.id;
                            mEntryEmotion.setTextSubTitle(name);
                        }
                        break;
                    case "income":
                        if (mEntryIncome != null) {
                            if (!TextUtils.equals(mEntryIncome.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            mEntryIncome.setTextSubTitle(name);
                        }
                        income = model.id;
                        break;
                    case "sexual":
                        if (mEntryPremaritalSex != null) {
                            if (!TextUtils.equals(mEntryPremaritalSex.getTextContent(), ChineseConverter.getInstance().convertForLocale(model.name))) {
                                changed = true;
                            }
                            mEntryPremaritalSex.setTextSubTitle(name);
                        }
                        sexual = model.id;
                        break;
                }
                // Confirm closes the picker itself through onCancel and returns false.
                optionPicker.onCancel();
                return false;
            }
        });
        optionPicker.show();
        // Window layout and gravity are applied after show(); a null window is skipped.
        Dialog dialog = optionPicker.getPickerDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-2, -2);
            window.setGravity(17);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Each picker entry preselects a display name: the name of the pending id if one was
        // picked, otherwise the name of the cached user's value. For example, while height is
        // empty, the name for userInfo.height is used.
        switch (v.getId()) {
            case R.id.entry_nick:
                showEditDialog(mEntryNick, 1);
                break;
            case R.id.entry_birthday:
                // The birthday entry passes its own current text as the value to preselect.
                showOptionPicker("age", mEntryBirthday.getTextContent());
                break;
            case R.id.entry_place:
                // When area is empty, userInfo.area is read, so this path relies on a cached user.
                showOptionPicker("area", !TextUtils.isEmpty(area) ? BasicInfoManager.getInstance().getAreaName(area) : BasicInfoManager.getInstance().getAreaName(userInfo.area));
                break;
            case R.id.entry_height:
                showOptionPicker("height", !TextUtils.isEmpty(height) ? BasicInfoManager.getInstance().getOptionName("height", height) : BasicInfoManager.getInstance().getOptionName("height", userInfo.height));
                break;
            case R.id.entry_body_weight:
                showOptionPicker("weight", !TextUtils.isEmpty(weight) ? BasicInfoManager.getInstance().getOptionName("weight", weight) : BasicInfoManager.getInstance().getOptionName("weight", userInfo.weight));
                break;
            case R.id.entry_blood_type:
                showOptionPicker("work", !TextUtils.isEmpty(work) ? BasicInfoManager.getInstance().getOptionName("work", work) : BasicInfoManager.getInstance().getOptionName("work", userInfo.work));
                break;
            case R.id.entry_emotion:
                showOptionPicker("marriage", !TextUtils.isEmpty(marriage) ? BasicInfoManager.getInstance().getOptionName("marriage", marriage) : BasicInfoManager.getInstance().getOptionName("marriage", userInfo.marriage));
                break;
            case R.id.entry_income:
                showOptionPicker("income", !TextUtils.isEmpty(income) ? BasicInfoManager.getInstance().getOptionName("income", income) : BasicInfoManager.getInstance().getOptionName("income", userInfo.income));
                break;
            case R.id.entry_premarital_sex:
                showOptionPicker("sexual", !TextUtils.isEmpty(sexual) ? BasicInfoManager.getInstance().getOptionName("sexual", sexual) : BasicInfoManager.getInstance().getOptionName("sexual", userInfo.sexual));
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen calls ApiService directly, so no presenter is created.
        return null;
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // Writes the chosen date as yyyy-MM-dd into the birthday entry's content; the age field
        // that save sends is not changed.
        mEntryBirthday.setTextContent(dateFormat.format(date));
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] pickers) {

    }

    /**
     * Bound by ButterKnife to the monologue field; monologue edits are detected by the text
     * comparison in confirmDiscard, not here.
     */
    @OnTextChanged(R.id.et_monologue)
    public void afterTextChanged(Editable s) {
        s.toString().length();
    }
}
