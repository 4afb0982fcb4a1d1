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

import com.melrador.fg.badsh.BadsMvfr;
import com.melrador.fg.mvp.Ikagoper;
import com.melrador.kingdate.util.Jieuydag;
import com.melrador.kingdate.util.Spgj;
import com.melrador.kingdate.util.TishiGj;
import com.melrador.gj.rx.Rdkhau;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.AccountDbUtil;
import com.melrador.kingdate.helper.Chuasnng;
import com.melrador.kingdate.helper.Ehsgfrak;
import com.melrador.kingdate.helper.Uhsgafkh;
import com.melrador.kingdate.helper.Uyhashxf;
import com.melrador.kingdate.model.Gongsfagf;
import com.melrador.kingdate.model.Ushjang;
import com.melrador.kingdate.network.Jicagd.Bahsgc;
import com.melrador.kingdate.network.api.Fsjcav;
import com.melrador.kingdate.network.api.Wachcfa;
import com.melrador.log.lhsoga;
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

public class Rxzbaca extends BadsMvfr implements View.OnClickListener {
    @Autowired
    public Wachcfa service;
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

    public int selectedGender = 1;
    public String selectedAge;
    public String countryCode = "TW";

    public boolean agreed = true;

    @Override
    public Ikagoper createPresenter() {
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.g_fragment_register, container, false);
        return view;
    }

    @Override
    public void initViews() {
        Rdkhau.setDebouncedClickListener(mClickRegister, this);
        Rdkhau.setDebouncedClickListener(mTvDeal, this);
        Rdkhau.setDebouncedClickListener(mIvSelect, this);

        List<Gongsfagf> list = new ArrayList<>();
        Gongsfagf gender1 = new Gongsfagf();
        gender1.name = c(R.string.gender_2);
        gender1.id = "1";
        Gongsfagf gender2 = new Gongsfagf();
        gender2.name = c(R.string.gender_0);
        gender2.id = "2";
        list.add(gender1);
        list.add(gender2);

        ArrayWheelAdapter<Gongsfagf> adapter = new ArrayWheelAdapter<Gongsfagf>(list);
        mPickerGender.setAdapter(adapter);
        mPickerGender.setVertical(true);
        mPickerGender.b(12, 14);
        mPickerGender.setIsCirculation(false);
        mPickerGender.setCanTap(false);
        mPickerGender.setDisallowInterceptTouch(false);
        mPickerGender.setVisibleItemCount(5);
        mPickerGender.setItemSize(40);
        mPickerGender.setFormatter((view, pos, newText) -> {
            Gongsfagf item = (Gongsfagf) view.getSelectedItem();
            if (mPickerGender.getSelectedPosition() == pos)
                selectedGender = Integer.parseInt(item.id);
            return newText;
        });
        int size = Jieuydag.dpToPx(5.0F);
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(j());
        decoration.a(0);
        decoration.a(size, -size, size, -size);
        decoration.a(1.0F);
        mPickerGender.setCenterDecoration(decoration);

        List<Gongsfagf> ages = Chuasnng.getInstance().getOptionList("age");
        mPickerOld.setAdapter(new ArrayWheelAdapter<Gongsfagf>(ages));
        if (ages != null && ages.size() > 1) {
            mPickerOld.setSelectedPosition(1);
        }
        mPickerOld.setVertical(true);
        mPickerOld.b(12, 14);
        mPickerOld.setIsCirculation(false);
        mPickerOld.setCanTap(false);
        mPickerOld.setDisallowInterceptTouch(false);
        mPickerOld.setVisibleItemCount(5);
        mPickerOld.setItemSize(40);
        mPickerOld.setFormatter((view, pos, newText) -> {
            Gongsfagf item = (Gongsfagf) view.getSelectedItem();
            if (mPickerOld.getSelectedPosition() == pos) selectedAge = item.id;
            return newText;
        });
        mPickerOld.setCenterDecoration(decoration);

        mEtNickname.setFilters(new InputFilter[]{Ehsgfrak.createFilter(c(R.string.text_nick_max_count))});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.click_register) {
            if (agreed) {
                String nickname = mEtNickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    TishiGj.show(R.string.nick_empty_tips);
                    return;
                }
                confirmRegister(nickname);
            } else {
                TishiGj.show(R.string.agree_rules_tips2);
            }
        } else if (id == R.id.iv_select) {
            if (agreed) {
                mIvSelect.setImageResource(R.mipmap.check1);
            } else {
                mIvSelect.setImageResource(R.mipmap.check);
            }
            agreed = !agreed;
        } else if (id == R.id.tv_deal) {
            Postcard post = ARouter.getInstance().build("/activity/Html5Activity");
            post.withString("url", "http://app.example/asd/adsa.html");
            post.navigation();
        }
    }

    public final void confirmRegister(final String nickname) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(j());
        builder
                .b(R.string.note)
                .c(R.string.dialog_confirm_register_tips)
                .a(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .a(0, R.string.confirm, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        String json = Uyhashxf.readSysConf();
                        String puid = "";
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jsObj = new JSONObject(json);
                                puid = jsObj.optString("puid");
                            } catch (Exception e) {
                                lhsoga.debug(e);
                            }
                        }
                        showLoading();
                        service.register(nickname, selectedGender, selectedAge, countryCode, puid,
                                Spgj.get("goo", ""), "", "", "")
                                .a(Rxzbaca.this.a(FragmentEvent.DESTROY))
                                .a(new Bahsgc<Ushjang>() {
                                    @Override
                                    public void onNext(Ushjang ushjang) {
                                        hideLoading();
                                        Uhsgafkh.getInstance().setSelfUser(ushjang.user);
                                        Spgj.put("userName", ushjang.user.uid);
                                        Spgj.put("userPsw", ushjang.user.password);
                                        if (Uyhashxf.getInstance().isAdminUser(ushjang.user)) {
                                            AccountDbUtil.getInstance().saveUser(ushjang.user);
                                        }
                                        Postcard post = ARouter.getInstance().build("/activity/UpLoadActivity");
                                        post.withInt("type", 1);
                                        post.navigation();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoading();
                                        if (e instanceof Fsjcav) {
                                            Fsjcav apiExce = (Fsjcav) e;
                                            if (apiExce.getCode() == 204) {
                                                QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(Rxzbaca.this.c());
                                                builder1
                                                        .a(Rxzbaca.this.c(R.string.note))
                                                        .a((CharSequence) apiExce.getMsg())
                                                        .a(Rxzbaca.this.c(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                                            @Override
                                                            public void onClick(QMUIDialog dialog, int index) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .a(0, Rxzbaca.this.c(R.string.confirm), 2, new QMUIDialogAction.ActionListener() {
                                                            @Override
                                                            public void onClick(QMUIDialog dialog, int index) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .e();
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .e();
    }
}
