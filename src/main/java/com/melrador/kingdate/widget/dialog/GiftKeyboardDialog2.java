/*
 * Bottom dialog fragment with a gift panel for sending gifts to one user. initViews reads that
 * user from the "userItem" argument and builds a ChatPresenter for it. It then fills the panel
 * from the gift list cached in BasicInfoManager and hands the presenter to the panel as sender.
 * onResume pins the window to the bottom at full screen width and 270dp height, and onDestroy
 * detaches the presenter. The IView callbacks do nothing here.
 */
package com.melrador.kingdate.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.ae.chat.ChatPresenter;
import com.melrador.kingdate.ae.chat.GiftPanelView;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.log.LogFacade;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表弹窗
 *
 */
public class GiftKeyboardDialog2 extends AppBaseMvpFragment implements IView {

    @BindView(R.id.giftKeyboard)
    public GiftPanelView mGiftKeyboard;
    public ChatPresenter giftPresenter;
    public UserInfo selectedUser;

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Without arguments nothing is set up and the panel stays empty. A missing "userItem"
        // leaves selectedUser null, so the next line throws and the catch block shows the failure
        // toast.
        selectedUser = arguments.getParcelable("userItem");
        try {
            giftPresenter = new ChatPresenter(this, this, selectedUser.nickname, selectedUser, "发送礼物弹窗");
            loadGiftList();
            mGiftKeyboard.configureSender(giftPresenter, 1);
        } catch (Exception ex) {
            ToastUtils.show(R.string.operation_failed);
            LogFacade.error(ex);
        }
    }

    /**
     * 加载礼物列表
     */
    public final void loadGiftList() {
        // The gifts come from the cached basic info, not from a request. A null giftlist leaves
        // the panel unfilled.
        UserConfig.GiftlistInfo giftlist = BasicInfoManager.getInstance().getBasicInfo().giftlist;
        if (giftlist != null) {
            showGifts(giftlist.giftlist);
        }
    }

    public final void showGifts(List<GiftRecord> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        // These records are the cached list's own objects, so marking them here also changes them
        // for every other reader of that list. Example: three gifts end up as true, false, false.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                data.get(i).is_selected = true;
            } else {
                data.get(i).is_selected = false;
            }
        }
        // The copy widens List<GiftRecord> to ArrayList<MessageMarker>, which compiles only
        // because GiftRecord is a MessageMarker. setup also gets the receiver's uid and a
        // transformer that ends its streams at the fragment's DESTROY event.
        ArrayList<MessageMarker> giftRecords = new ArrayList<>(data);
        mGiftKeyboard.setup(8, 4, giftRecords, null, selectedUser.uid,
                bindUntilEvent(FragmentEvent.DESTROY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, so the size is applied every time the fragment resumes. The width is
        // the full screen width in pixels, and the height is 270dp converted to pixels.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = DensityUtils.getScreenWidth();
            attributes.height = DensityUtils.dp2px(270);
            window.setAttributes(attributes);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_gift_keyboard2_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.BottomPanelDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // giftPresenter is null when initViews returned early or failed before creating it, hence
        // the check.
        if (giftPresenter != null) {
            giftPresenter.detach();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showData(EventMessage message) {

    }

    @Override
    public IPresenter createPresenter() {
        // The base class gets no presenter; this dialog keeps its own ChatPresenter in
        // giftPresenter instead.
        return null;
    }
}
