/*
 * Builds the chat screen's bottom input bar. The inputMode field decides which one of these shows:
 * the text box, the hold-to-talk voice panel, the gift keyboard, the emoji board, the text-style
 * panel or a five-action grid. setInputMode first hides whatever the old mode showed, through
 * hideCurrentPanel, and then shows the new one. The constructors only inflate, bind and inject.
 * setupChat must be called afterwards to supply the activity, fragment manager, ChatPresenter,
 * target id and lifecycle transformer; it also loads the gift and face lists and builds the action
 * grid and the language popup. Privileged actions read ChatPermission from UserCache and open
 * PayRouter when the flag is missing, while sends go through the ChatPresenter.
 */
package com.melrador.kingdate.ae.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.adssf.ufasfa.AdapterItemFactory;
import com.melrador.fg.adssf.ufasfa.SimpleItemFactory;
import com.melrador.kingdate.util.DensityUtils;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.gj.rx.ViewClicks;
import com.app.kingdate.R;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.decoration.GridSpacingItemDecoration;
import com.melrador.kingdate.model.ChatPermission;
import com.melrador.kingdate.model.NamedType;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.chat.GiftPanelView;
import com.melrador.kingdate.ae.chat.ChatPresenter;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.MessageMarker;
import com.app.kingdate.ae.chat.adapter.ChatActionItem;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.zidngs.WodnucagsV;
import com.melrador.kingdate.widget.dialog.GiftKeyboardDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as its own click listener: each constructor registers this for debounced clicks on the
 * input box, send, more, translate, color, face and recharge views, and onClick dispatches on the
 * view id.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {

    /**
     * 输入模式
     */
    public enum InputMode {
        /**
         * Each mode except NONE has one panel or the soft keyboard that setInputMode shows and
         * hideCurrentPanel hides again; NONE shows nothing, so switching to it just closes the
         * current panel.
         */
        TEXT, VOICE, GIFT, MORE, NONE, EMOJI, COLOR
    }

    @BindView(R.id.chat_msg_input_box)
    EditText mChatMsgInput;//聊天信息输入文本框

    @BindView(R.id.btn_send_text)
    TextView mBtnSend;//发送文本按钮
    @BindView(R.id.tv_record_voice)
    TextView mVoicePanel;
    @BindView(R.id.iv_chat_more)
    ImageView mIvChatMore;//加号按钮
    @BindView(R.id.gift_keyboard)
    GiftPanelView mGiftkeyboard;//礼物键盘

    /**
     * Grid of the five action cells built in initMorePanel; it is visible only in MORE mode.
     */
    @BindView(R.id.vshiatgis_jbhgs)
    RecyclerView mMorePanel;//+号的弹出框内容
    /**
     * Text-style panel shown in COLOR mode; setupChat hands it the fragment manager and
     * transformer.
     */
    @BindView(R.id.wodnucagsV)
    WodnucagsV mTextStyle;
    @BindView(R.id.iv_chat_translate)
    TextView mTvTranslate;
    /**
     * setShowRecharge shows this row and hides mLlFrame, or the reverse, so exactly one of the two
     * is visible after each call.
     */
    @BindView(R.id.ll_bottom_top)
    LinearLayout mShowRecharge;
    @BindView(R.id.ll_bottom_bottom)
    LinearLayout mLlFrame;
    @BindView(R.id.faceBoardView)
    FacePanel mFaceBoardView;
    @BindView(R.id.iv_chat_color)
    ImageView mIvColor;
    @BindView(R.id.iv_chat_face)
    ImageView mIvFace;
    /**
     * Set to true in setupChat when the "serviceuser" config value contains the target id; it lets
     * the voice panel and video recording work without the matching ChatPermission flag.
     */
    private boolean serviceUser;//客服账号
    /**
     * Current mode, starting at NONE; setInputMode compares against it to ignore repeated
     * requests, and hideCurrentPanel reads it to know what to close.
     */
    public InputMode inputMode;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the voice panel; updateVoiceButton
     * reads it to pick the label and the presenter call.
     */
    private boolean voicePressed;
    /**
     * Set when the grid's type 1 action opens VOICE mode and cleared when the same action returns
     * to TEXT, so that cell works as a toggle.
     */
    private boolean voiceActive;//语音
    private String targetId;
    private FragmentActivity activity;
    private ChatPresenter talkPresenter;//控制对话
    /**
     * Raw screen Y recorded at ACTION_DOWN; ACTION_MOVE measures the finger's vertical travel from
     * it.
     */
    private float touchStartY;
    public ApiService chatService;
    private FragmentManager fragmentManager;
    /**
     * One-shot gate for the pay prompt shown when the voice panel is touched without permission.
     * The constructors, setInputMode(VOICE) and setStartedBoolean re-arm it.
     */
    private boolean started;


    /**
     * Lifecycle transformer from setupChat; it is passed on to PayRouter and to the gift, face and
     * style panels.
     */
    private ObservableTransformer transformer;
    /**
     * 输入框是否有文本
     */
    private boolean hasText;
    /**
     * Created in initMorePanel from the activity, so pickImage and startVideoRecord depend on
     * setupChat having run.
     */
    private RxPermissions permissions;
    /**
     * Built once in initLanguagePopup and shown by the translate click.
     */
    private QMUIListPopup languagePopup;

    public ChatInputView(Context context) {
        // The three constructors perform the same setup and differ only in the super call.
        super(context);
        inputMode = InputMode.NONE;
        started = true;

        // The layout is inflated into this view before ButterKnife.bind, because binding looks up
        // the @BindView ids inside it. ARouter.inject then fills chatService through the matching
        // ISyringe.
        LinearLayout.inflate(getContext(), R.layout.view_chat_inputs, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // 输入框相关事件
        ViewClicks.setDebouncedClickListener(mChatMsgInput, this);
        ViewClicks.setDebouncedClickListener(mBtnSend, this);
        ViewClicks.setDebouncedClickListener(mIvChatMore, this);
        ViewClicks.setDebouncedClickListener(mTvTranslate, this);
        ViewClicks.setDebouncedClickListener(mIvColor, this);
        ViewClicks.setDebouncedClickListener(mIvFace, this);

        // Seeds hasText from whatever text the inflated box starts with, before any onTextChanged
        // callback arrives.
        hasText = mChatMsgInput.getText().length() != 0;
        // 充值事件
        ViewClicks.setDebouncedClickListener(mShowRecharge, this);
        UserInfo mySelfUser = UserCache.getInstance().getSelfUser();

        // The translate label is shown only for an admin self user; everyone else gets it hidden.
        if(ChatHelper.getInstance().isAdminUser(mySelfUser)) {
            mTvTranslate.setVisibility(VISIBLE);
            // language_type is the popup position saved by initLanguagePopup, so 0 to 5 follow
            // that list's order. For example, picking the third language stores 2, and the next
            // view built shows the arLanguage label. Values outside 0 to 5 keep the layout's text.
            int language_type = SpUtils.getInt("language_type", 0);
            if(language_type==0){
                mTvTranslate.setText(R.string.chinaLanguage);
            }else if (language_type==1){
                mTvTranslate.setText(R.string.engLanguage);
            }else if (language_type==2){
                mTvTranslate.setText(R.string.arLanguage);
            }else if (language_type==3){
                mTvTranslate.setText(R.string.fuLanguage);
            }else if (language_type==4){
                mTvTranslate.setText(R.string.jpLanguage);
            }else if (language_type==5){
                mTvTranslate.setText(R.string.frLanguage);
            }

        }else{
            mTvTranslate.setVisibility(GONE);
        }


    }


    public ChatInputView(Context context, AttributeSet attrs) {
        // Same setup as the one-argument constructor, used when the view is inflated from XML with
        // attributes.
        super(context, attrs);
        inputMode = InputMode.NONE;
        started = true;
        LinearLayout.inflate(getContext(), R.layout.view_chat_inputs, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // 输入框相关事件
        ViewClicks.setDebouncedClickListener(mChatMsgInput, this);
        ViewClicks.setDebouncedClickListener(mBtnSend, this);
        ViewClicks.setDebouncedClickListener(mIvChatMore, this);
        ViewClicks.setDebouncedClickListener(mTvTranslate, this);
        ViewClicks.setDebouncedClickListener(mIvColor, this);
        ViewClicks.setDebouncedClickListener(mIvFace, this);

        hasText = mChatMsgInput.getText().length() != 0;
        // 充值事件
        ViewClicks.setDebouncedClickListener(mShowRecharge, this);
        UserInfo mySelfUser = UserCache.getInstance().getSelfUser();

        if(ChatHelper.getInstance().isAdminUser(mySelfUser)) {
            mTvTranslate.setVisibility(VISIBLE);
            int language_type = SpUtils.getInt("language_type", 0);
            if(language_type==0){
                mTvTranslate.setText(R.string.chinaLanguage);
            }else if (language_type==1){
                mTvTranslate.setText(R.string.engLanguage);
            }else if (language_type==2){
                mTvTranslate.setText(R.string.arLanguage);
            }else if (language_type==3){
                mTvTranslate.setText(R.string.fuLanguage);
            }else if (language_type==4){
                mTvTranslate.setText(R.string.jpLanguage);
            }else if (language_type==5){
                mTvTranslate.setText(R.string.frLanguage);
            }

        }else{
            mTvTranslate.setVisibility(GONE);
        }
    }


    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same setup as the one-argument constructor, with a default style attribute.
        super(context, attrs, defStyleAttr);
        inputMode = InputMode.NONE;
        started = true;

        LinearLayout.inflate(getContext(), R.layout.view_chat_inputs, this);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // 输入框相关事件
        ViewClicks.setDebouncedClickListener(mChatMsgInput, this);
        ViewClicks.setDebouncedClickListener(mBtnSend, this);
        ViewClicks.setDebouncedClickListener(mIvChatMore, this);
        ViewClicks.setDebouncedClickListener(mTvTranslate, this);
        ViewClicks.setDebouncedClickListener(mIvColor, this);
        ViewClicks.setDebouncedClickListener(mIvFace, this);

        hasText = mChatMsgInput.getText().length() != 0;
        // 充值事件
        ViewClicks.setDebouncedClickListener(mShowRecharge, this);
        UserInfo mySelfUser = UserCache.getInstance().getSelfUser();

        if(ChatHelper.getInstance().isAdminUser(mySelfUser)) {
            mTvTranslate.setVisibility(VISIBLE);
            int language_type = SpUtils.getInt("language_type", 0);
            if(language_type==0){
                mTvTranslate.setText(R.string.chinaLanguage);
            }else if (language_type==1){
                mTvTranslate.setText(R.string.engLanguage);
            }else if (language_type==2){
                mTvTranslate.setText(R.string.arLanguage);
            }else if (language_type==3){
                mTvTranslate.setText(R.string.fuLanguage);
            }else if (language_type==4){
                mTvTranslate.setText(R.string.jpLanguage);
            }else if (language_type==5){
                mTvTranslate.setText(R.string.frLanguage);
            }

        }else{
            mTvTranslate.setVisibility(GONE);
        }
    }

    /**
     * Makes one action-grid cell. Its click handler reads the NamedType stored in the clicked
     * view's tag and runs the action for that type, from 1 to 5.
     */
    private AdapterItem<NamedType> getInputTypeAdapterItem() {
        return new ChatActionItem(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells whose tag is not a NamedType do nothing; a null tag fails the same test.
                if (v.getTag() == null || !(v.getTag() instanceof NamedType)) {
                    return;
                }
                NamedType item = (NamedType) v.getTag();
                UserInfo mySelfUser = UserCache.getInstance().getSelfUser();

                // With no cached self user, every action stops here, since the pay paths below
                // need its uid.
                if (mySelfUser == null) {
                    return;
                }
                switch (item.type) {
                    case 1:
                        // Type 1 toggles between VOICE and TEXT. The switch to VOICE waits on the
                        // record-audio permission: when checkRecordPermission has to ask for it,
                        // it returns false, and the user must tap the cell again after granting.
                        if (voiceActive) {
                            setInputMode(InputMode.TEXT);
                            voiceActive = false;
                        } else {
                            if (getContext() == null)
                                return;
                            if (checkRecordPermission(activity)) {
                                setInputMode(InputMode.VOICE);
                                voiceActive = true;
                            }
                        }
                        break;
                    case 2:
                        // Type 2 picks images, type 3 records video, type 4 opens a one-item
                        // location menu and type 5 requests a gift; each checks its own privilege
                        // inside.
                        pickImage();
                        break;
                    case 3:
                        startVideoRecord(mySelfUser);
                        break;
                    case 4:
                        String[] blogTypes = new String[]{getContext().getString(R.string.qb_component_label53)};

                        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
                        // Choosing the menu item opens location selection when the sendlocation
                        // flag is 1; otherwise it starts the pay flow. The dialog is dismissed in
                        // both cases.
                        builder.addItems(blogTypes, (dialog, which) -> {
                            ChatPermission permission = UserCache.getInstance().getPrivilege();
                            if (permission != null && permission.sendlocation == 1) {
                                ARouter.getInstance().build("/activity/SelectLocationActivity").navigation();
                                dialog.dismiss();
                                return;
                            }
                            PayRouter.getInstance().startPay(1, transformer, mySelfUser.uid, "聊天-发送位置");
                            dialog.dismiss();
                        });
                        builder.show();
                        break;
                    case 5:
                        ChatPermission permission = UserCache.getInstance().getPrivilege();
                        // With the askgift flag set, this opens the gift dialog with the self user
                        // as its "userItem" argument and makes the presenter its send listener.
                        // Switching to NONE then closes the grid behind it.
                        if (permission != null && permission.askgift == 1) {
                            GiftKeyboardDialog fragment = new GiftKeyboardDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("userItem", mySelfUser);
                            fragment.setArguments(bundle);
                            fragment.show(fragmentManager, "demandGiftDialog");
                            fragment.setSendListener(talkPresenter);
                            setInputMode(InputMode.NONE);
                        } else {
                            PayRouter.getInstance().startPay(1, transformer, mySelfUser.uid, "聊天页-底部框-不能索要礼物");
                        }
                        break;
                }
            }
        });
    }

    private void setFaceState(List<GiftItem> li) {
        if (null != li && li.size() > 0) {
            // The copy into a MessageMarker list compiles because GiftItem is a MessageMarker
            // subtype. A null or empty list leaves the face board untouched.
            ArrayList<MessageMarker> giftRecords = new ArrayList<>(li);
            mFaceBoardView.setupPages(8, 4, giftRecords, null, targetId, transformer);
        }
    }

    private void setSendOrDemand(List<GiftRecord> li) {
        if (null != li && li.size() > 0) {
            // Makes sure at least one gift is selected before the keyboard is set up. For example,
            // if three records are all unselected, the first becomes selected; if the second is
            // already selected, nothing changes. The records are changed in place.
            boolean hasSelect = false;
            for (GiftRecord bean : li) {
                if (bean.is_selected) {
                    hasSelect = true;
                }
            }
            if (!hasSelect) {
                li.get(0).is_selected = true;
            }
            ArrayList<MessageMarker> giftRecords = new ArrayList<>(li);
            mGiftkeyboard.setup(8, 4, giftRecords, null, targetId, transformer);
        }
    }

    /**
     * Returns the box's live Editable, so edits made through it fire onTextChanged like typing
     * does.
     */
    public Editable getText() {
        return mChatMsgInput.getText();
    }

    private void pickImage() {
        final UserInfo mySelfUser = UserCache.getInstance().getSelfUser();
        ChatPermission permission = UserCache.getInstance().getPrivilege();
        // Without the sendimage flag equal to 1, only the pay flow starts and no permission is
        // requested.
        if (permission == null || permission.sendimage != 1) {
            PayRouter.getInstance().startPay(1, transformer, mySelfUser.uid, "聊天页-选择图片");
            return;
        }
        // The subscriber receives true only when all three permissions are granted, and then the
        // gallery opens. A denial ends the flow silently.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The gallery allows choosing up to 8 images at once. onNext hands the
                        // chosen media to compressAndSendImages.
                        RxGalleryFinal.with(activity)
                                .image()
                                .multiple()
                                .maxSize(8)
                                .hidePreview()
                                .imageLoader(ImageLoaderType.FRESCO)
                                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    @Override
                                    public void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                                    }

                                    @Override
                                    public void onNext(ImageMultipleResultEvent imageMultipleResultEvent) {
                                        super.onNext(imageMultipleResultEvent);

                                        List<MediaBean> result = imageMultipleResultEvent.getResult();
                                        compressAndSendImages(result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);


                                    }
                                })
                                .openGallery();
                    }
                });
    }

    public void hideGiftAndMorePanels() {
        // Hides both panels without touching inputMode. So if the mode is still MORE, a later
        // setInputMode(MORE) returns early and does not show the grid again.
        mGiftkeyboard.setVisibility(View.GONE);
        mMorePanel.setVisibility(View.GONE);
    }

    private void updateSendButton() {
        // Exactly one of the more and send buttons is visible: send while the box has text, more
        // while it is empty.
        if (hasText) {
            mIvChatMore.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mIvChatMore.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
        }
    }

    private void showKeyboard() {
        // The keyboard is only requested when the box actually takes focus.
        if (mChatMsgInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mChatMsgInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void updateVoiceButton() {
        // Both states use the same background and switch only the label. Pressing calls sendPrompt
        // on the presenter and releasing calls sendNotice, so talkPresenter must already be set by
        // setupChat.
        if (this.voicePressed) {
            mVoicePanel.setText(getResources().getString(R.string.voice_record_stop));
            mVoicePanel.setBackgroundResource(R.drawable.shape_chat_ctrl_btn);
            talkPresenter.sendPrompt();
        } else {
            mVoicePanel.setText(getResources().getString(R.string.voice_record_start));
            mVoicePanel.setBackgroundResource(R.drawable.shape_chat_ctrl_btn);
            talkPresenter.sendNotice();
        }
    }

    @Override
    public void onClick(View v) {
        // The more, color and face taps work as toggles: tapping the same button again returns to
        // TEXT. For example, tapping more while in MORE switches to TEXT, which hides the grid and
        // shows the keyboard.
        switch (v.getId()) {
            case R.id.iv_chat_more:
                setInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
                break;
            case R.id.tv_translate:
                // Shows the popup built in setupChat, anchored to the tapped view.
                languagePopup.setAnimStyle(3);
                languagePopup.setPreferredDirection(0);
                languagePopup.show(v);
                break;
            case R.id.mIv_color:
                setInputMode(inputMode == InputMode.COLOR ? InputMode.TEXT : InputMode.COLOR);
                break;
            case R.id.mBtn_send:
                if (talkPresenter != null) {
                    talkPresenter.sendHello();
                }
                break;
            case R.id.mIv_face:
                // The face board receives the presenter on every tap, after the mode has switched.
                setInputMode(inputMode == InputMode.EMOJI ? InputMode.TEXT : InputMode.EMOJI);
                mFaceBoardView.setTalkPresenter(talkPresenter);
                break;
            case R.id.mChat_msg_input:
                setInputMode(InputMode.TEXT);
                break;
        }
    }

    @OnEditorAction(R.id.chat_msg_input_box)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME send action is consumed even when the box is empty, and a message is sent only
        // for non-empty text. Other actions return false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (!TextUtils.isEmpty(mChatMsgInput.getText())) {
                talkPresenter.sendHello();
            }
            return true;
        }
        return false;
    }

    @OnFocusChange(R.id.chat_msg_input_box)
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus switches to TEXT, which closes any open panel; losing focus does nothing
        // here.
        if (hasFocus) {
            setInputMode(InputMode.TEXT);
        }
    }

    @OnTextChanged(R.id.chat_msg_input_box)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Treats null text the same as empty text.
        hasText = text != null && text.length() > 0;
        updateSendButton();
    }

    @OnTouch(R.id.tv_record_voice)
    public boolean onTouch(View view, MotionEvent event) {
        ChatPermission permission = UserCache.getInstance().getPrivilege();
        UserInfo mySelfUser = UserCache.getInstance().getSelfUser();

        // Voice recording is allowed for a service-user chat, for an admin, or with the sendaudio
        // flag equal to 1.
        if (serviceUser || ChatHelper.getInstance().isAdminUser(mySelfUser) || (permission != null && permission.sendaudio == 1)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getRawY();
                    this.voicePressed = true;
                    updateVoiceButton();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dis = event.getRawY();
                    // Compares the finger's vertical travel with the panel's own height. For
                    // example, on a 48 px tall panel, moving from Y 1000 to 940 is 60 px, so
                    // sendStatus(true) is sent; moving back to 980 (20 px) sends false.
                    float scrollY = Math.abs(touchStartY - dis);
                    final int th = mVoicePanel.getHeight();
                    if (scrollY > th) {
                        talkPresenter.sendStatus(true);
                    } else {
                        talkPresenter.sendStatus(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.voicePressed = false;
                    updateVoiceButton();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.voicePressed = false;
                    updateVoiceButton();
                    break;
            }
        } else {
            // Without permission, the pay screen opens for request code 106 at most once until
            // started is re-armed. Repeated touches in between are swallowed.
            if (started) {
                started = false;
                UserInfo userInfo = UserCache.getInstance().getSelfUser();
                if (userInfo != null) {
                    PayRouter.getInstance().startPayForResult(1, transformer, userInfo.uid, activity, 106, "聊天-语音-按住说话");
                }
            }
        }
        // Returning true claims the whole gesture, so this view keeps receiving MOVE and UP events
        // after DOWN.
        return true;
    }

    public void setSendGiftDemand(GiftRecord item) {
        // Points the gift keyboard's sender at the presenter and, when a record is given,
        // preselects it.
        mGiftkeyboard.configureSender(talkPresenter, 1);
        if (item != null) {
            mGiftkeyboard.setSelectGift(item);//选择好的
        }
    }

    public void setShowRecharge(boolean b) {
        if (b) {
            mShowRecharge.setVisibility(VISIBLE);
            mLlFrame.setVisibility(GONE);
        } else {
            mShowRecharge.setVisibility(GONE);
            mLlFrame.setVisibility(VISIBLE);
        }
    }

    public void setStartedBoolean(boolean startedBoolean) {
        // Re-arms (true) or disarms (false) the one-shot pay prompt of the voice panel.
        this.started = startedBoolean;
    }

    public void setText(String sendMsg) {
        // Setting text fires onTextChanged, which updates hasText and the send button.
        mChatMsgInput.setText(sendMsg);
    }


    public void setInputMode(InputMode mode) {
        // Asking for the current mode is a no-op.
        if (mode == inputMode) {
            return;
        }
        // Must run before inputMode is reassigned, because hideCurrentPanel decides what to hide
        // from the old value.
        hideCurrentPanel();
        inputMode = mode;
        // NONE has no case, so after the old panel is hidden nothing new is shown.
        switch (mode) {
            case MORE:
                mMorePanel.setVisibility(View.VISIBLE);
                break;
            case EMOJI:
                mFaceBoardView.setVisibility(View.VISIBLE);
                // EMOJI and COLOR also hide the grid explicitly, in addition to hiding the old
                // mode's panel.
                mMorePanel.setVisibility(View.GONE);
                break;
            case VOICE:
                // Entering VOICE re-arms the pay prompt and swaps the text box for the voice
                // panel; hideCurrentPanel swaps them back.
                started = true;
                mChatMsgInput.setVisibility(View.GONE);
                mVoicePanel.setVisibility(View.VISIBLE);
                break;
            case TEXT:
                showKeyboard();
                break;
            case GIFT:
                mGiftkeyboard.setVisibility(View.VISIBLE);
                break;
            case COLOR:
                mTextStyle.setVisibility(View.VISIBLE);
                mMorePanel.setVisibility(View.GONE);
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mChatMsgInput.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        // Clearing focus lets the next tap on the box regain focus, which fires onFocusChange and
        // returns to TEXT.
        mChatMsgInput.clearFocus();
    }

    private void hideCurrentPanel() {
        // Undoes what setInputMode showed for the current mode; NONE hides nothing.
        switch (inputMode) {
            case EMOJI:
                mFaceBoardView.setVisibility(GONE);
                break;
            case VOICE:
                mVoicePanel.setVisibility(View.GONE);
                mChatMsgInput.setVisibility(View.VISIBLE);
                break;
            case GIFT:
                mGiftkeyboard.setVisibility(View.GONE);
                break;
            case MORE:
                mMorePanel.setVisibility(View.GONE);
                break;
            case TEXT:
                hideKeyboard();
                break;
            case COLOR:
                mTextStyle.setVisibility(GONE);
                break;
        }
    }

    /**
     * 加载礼物键盘列表数据
     */
    private void loadGiftList() {
        // Stops quietly when the config or its gift list is missing; otherwise setSendOrDemand may
        // mark the first gift selected.
        UserConfig userConfig = BasicInfoManager.getInstance().getBasicInfo();
        if (userConfig == null) {
            return;
        }
        UserConfig.GiftlistInfo giftlist = userConfig.giftlist;
        if (giftlist == null) {
            return;
        }
        setSendOrDemand(giftlist.giftlist);
    }

    public void highlightGiftFromMessage(MsgContentItem gift, int target_uid) {
        UserConfig userConfig = BasicInfoManager.getInstance().getBasicInfo();
        if (userConfig == null) {
            return;
        }
        UserConfig.GiftlistInfo list = userConfig.giftlist;
        // A missing or empty gift list leaves the keyboard as it was.
        if (list == null || list.giftlist == null || list.giftlist.size() <= 0) {
            return;
        }
        GiftRecord record = gift.messageBody.getTarget().gift.getTarget();
        List<GiftRecord> data = list.giftlist;
        // Selects exactly the records whose id matches the message's gift id and clears the rest.
        // For example, with ids a, b, c and a gift b, only b stays selected; with no match, none
        // is selected. TextUtils.equals treats two null ids as equal.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(record.id, data.get(i).id)) {
                data.get(i).is_selected = true;
            } else {
                data.get(i).is_selected = false;
            }
        }
        if (data.size() > 0) {
            ArrayList<MessageMarker> giftRecords = new ArrayList<>(data);
            // Unlike setSendOrDemand, this set-up uses 10 and 5, and the sender is tied to the
            // given target_uid.
            mGiftkeyboard.setup(10, 5, giftRecords, null, targetId, transformer);
            mGiftkeyboard.configureSender(talkPresenter, target_uid);
        }
    }

    /**
     * 加载表情
     */
    private void loadFaceList() {
        // Stops quietly when the config or its face list is missing.
        UserConfig userConfig = BasicInfoManager.getInstance().getBasicInfo();
        if (userConfig == null) {
            return;
        }
        UserConfig.FaceListInfo faceList = userConfig.facelist;
        if (faceList == null) {
            return;
        }
        setFaceState(faceList.facelist);
    }

    /**
     * 加载+号功能面板
     */
    private void initMorePanel() {
        // Types 1 to 5, in the order of the grid cells.
        List<NamedType> li = new ArrayList<>();

        // Each cell's type is the number the click switch in getInputTypeAdapterItem dispatches
        // on.
        NamedType type2 = new NamedType();
        type2.type = 1;

        NamedType type3 = new NamedType();
        type3.type = 2;

        NamedType type4 = new NamedType();
        type4.type = 3;

        NamedType type5 = new NamedType();
        type5.type = 4;

        NamedType type6 = new NamedType();
        type6.type = 5;

        li.add(type2);
        li.add(type3);
        li.add(type4);
        li.add(type5);
        li.add(type6);

        // Needs the activity, so it only works once setupChat has stored it.
        permissions = new RxPermissions(this.activity);
        // Five columns hold all five actions in one row.
        GridLayoutManager gl = LayoutManagers.createGridLayoutManager(getContext(), 5);
        mMorePanel.setLayoutManager(gl);

        // Every cell gets a fresh item from getInputTypeAdapterItem, whatever its type.
        AdapterItemFactory<NamedType> itemFactory = new SimpleItemFactory<NamedType>() {
            @Override
            public AdapterItem<NamedType> createItem(int type) {
                return getInputTypeAdapterItem();
            }
        };

        FactoryAdapter mSendOrDemandAd = new FactoryAdapter(li, itemFactory);
        mMorePanel.setAdapter(mSendOrDemandAd);
        // Uses the same five columns with 10 dp spacing.
        mMorePanel.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtils.dp2px(10.0F), true));
    }

    private void initLanguagePopup() {
        // Built only once; later calls keep the existing popup.
        if (languagePopup == null) {
            // The list order fixes the meaning of the saved language_type that the constructors
            // read: 0 is chinaLanguage and 5 is frLanguage.
            List<String> languages  = new ArrayList<>();
            languages.add(getContext().getString(R.string.chinaLanguage));
            languages.add(getContext().getString(R.string.engLanguage));
            languages.add(getContext().getString(R.string.arLanguage));
            languages.add(getContext().getString(R.string.fuLanguage));
            languages.add(getContext().getString(R.string.jpLanguage));
            languages.add(getContext().getString(R.string.frLanguage));
            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item, languages);
            languagePopup = new QMUIListPopup(getContext(), 2, adapter);
            // The sizes are 100 dp and 200 dp converted to pixels.
            languagePopup.create(QMUIDisplayHelper.dp2px(getContext(), 100),
                    QMUIDisplayHelper.dp2px(getContext(), 200),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position is both shown as the label and stored as
                            // language_type, so the choice persists into the next constructed
                            // view.
                            mTvTranslate.setText(languages.get(position));
                            SpUtils.putInt("language_type",position);
                            languagePopup.dismiss();
                        }
                    });
        }
    }

    public boolean isPanelShowing() {
        // Only the gift keyboard and the action grid count; the emoji, color and voice panels are
        // not checked.
        return mGiftkeyboard.getVisibility() == View.VISIBLE || mMorePanel.getVisibility() == View.VISIBLE;
    }

    public void setupChat(FragmentActivity activity, int chatType, FragmentManager fg, ChatPresenter chatPresenter, String targetId, ObservableTransformer lifecycleModeTransformer) {
        // These fields are assigned first because the loaders below read targetId and transformer,
        // and initMorePanel reads activity.
        this.activity = activity;
        this.fragmentManager = fg;
        this.talkPresenter = chatPresenter;
        this.targetId = targetId;
        this.transformer = lifecycleModeTransformer;
        loadGiftList();
        loadFaceList();
        initMorePanel();
        UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
        if (isshowConfig != null) {
            String value = isshowConfig.value;
            // The config value is checked with contains, so the target id appearing anywhere
            // inside it counts as a match.
            if (value != null && value.contains(this.targetId)) {
                this.serviceUser = true;
            }
        }
        // For the target id "10000" the more button is hidden, so its action grid cannot be
        // opened.
        if (TextUtils.equals("10000", targetId)) {
            mIvChatMore.setVisibility(GONE);
        }
        mTextStyle.setDependencies(fg, lifecycleModeTransformer);
        initLanguagePopup();
    }

    /* ------------ 辅助方法：压缩并发送图片 ------------ */
    private void compressAndSendImages(List<MediaBean> paths) {
        // Collects each chosen image's original path and compresses the batch into the app's
        // external Pictures directory. Luban skips compressing files of 100 KB or less.
        List<String> pathList = new ArrayList<>();
        String targetPath = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .getAbsoluteFile().getPath();
        for (MediaBean bean : paths) {
            pathList.add(bean.getOriginalPath());
        }
        Luban.with(activity)
                .load(pathList)
                .ignoreBy(100)
                .setTargetDir(targetPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File imageFile) {
                        // Success is reported once per image, so choosing three images leads to
                        // three uploads. Missing files are skipped.
                        if (imageFile == null) return;
                        if (!imageFile.exists()) return;
                        talkPresenter.uploadFile(imageFile.getPath(), "", "1", 0L);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private void startVideoRecord(final UserInfo mySelfUser) {
        ChatPermission permission = UserCache.getInstance().getPrivilege();
        // Video uses the same gate as voice, with the sendvideo flag instead of sendaudio.
        if (serviceUser || ChatHelper.getInstance().isAdminUser(mySelfUser) || (permission != null && permission.sendvideo == 1)) {
            permissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA).subscribe(granted -> {
                // With all three permissions granted, the recorder starts for request code 100, so
                // the result returns to the activity's onActivityResult.
                if (granted) {
                    Postcard postcard = ARouter.getInstance().build("/activity/VideoRecordActivity");
                    postcard.withInt("state", 0x00000103);
                    postcard.navigation(activity, 100);
                }
            });
        } else {
            PayRouter.getInstance().startPay(1, transformer, mySelfUser.uid, "聊天页--拍摄视频");
        }
    }

    /**
     * 检查是否具备录音权限
     */
    private boolean checkRecordPermission(Activity context) {
        // On Android 6.0 and up, a missing RECORD_AUDIO permission is requested with code 100 and
        // false is returned at once. Earlier versions grant it at install, so they return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                return false;
            }
        }
        return true;
    }

}
