/*
 * Shows a full-width bottom dialog holding a gift panel filled from the gift list in
 * BasicInfoManager's configuration. initViews reads a UserInfo from the arguments under userItem,
 * loads the gifts, refreshes the panel and calls setSendOrDemand(2). onResume passes the
 * ChatPresenter stored by setSendListener on to the panel. An event-bus post tagged vanishGift
 * closes the dialog.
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

import com.melrador.fg.mvp.IPresenter;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.ChatPresenter;
import com.melrador.kingdate.ae.chat.GiftPanelView;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.melrador.kingdate.ae.zusdsa.daf.AppBaseMvpFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GiftKeyboardDialog extends AppBaseMvpFragment {

    @BindView(R.id.gift_keyboard)
    public GiftPanelView mGiftKeyboard;

    public UserInfo userItem;
    public ChatPresenter sendListener;

    @Subscriber(tag = "vanishGift")
    private void vanishGift(String uid) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = DensityUtils.getScreenWidth();
            window.setAttributes(lp);
        }
        // This runs on every resume, so the panel gets whatever presenter setSendListener last
        // stored, which is null if it was never called.
        mGiftKeyboard.setSendOrDemand(sendListener);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_gift_keyboard_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.MyDialogTheme);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        userItem = bundle.getParcelable("userItem");
        loadGiftList();
        mGiftKeyboard.refresh();
        mGiftKeyboard.setSendOrDemand(2);
    }

    public final void loadGiftList() {
        // If the configuration or its gift list is missing, the panel is left without gifts.
        UserConfig userConfig = BasicInfoManager.getInstance().getBasicInfo();
        if (userConfig != null) {
            UserConfig.GiftlistInfo giftlist = userConfig.giftlist;
            if (giftlist != null) {
                showGifts(giftlist.giftlist);
            }
        }
    }

    public void setSendListener(ChatPresenter sendListener) {
        this.sendListener = sendListener;
    }

    public final void showGifts(List<GiftRecord> gifts) {
        // A null or empty list is skipped, and setup is not called for it.
        if (gifts != null && gifts.size() > 0) {
            // Preselect the first gift
            for (int i = 0; i < gifts.size(); i++) {
                // Clearing every other flag leaves exactly one selected record even if some were
                // set before; with three gifts, only index 0 ends up selected.
                if (i == 0) {
                    gifts.get(i).is_selected = true;
                } else {
                    gifts.get(i).is_selected = false;
                }
            }
            // Copying into an ArrayList of MessageMarker lets the GiftRecord list be passed to
            // setup, which takes that element type.
            ArrayList<MessageMarker> giftsKeyboard = new ArrayList<>(gifts);
            // userItem must be non-null here because its uid is read. The RxLifecycle
            // bindUntilEvent transformer ends any stream it is applied to when the fragment
            // reaches DESTROY.
            mGiftKeyboard.setup(8, 4, giftsKeyboard, null, userItem.uid, bindUntilEvent(FragmentEvent.DESTROY));
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }
}
