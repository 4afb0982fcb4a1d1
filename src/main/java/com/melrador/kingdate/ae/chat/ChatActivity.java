/*
 * Runs a one-to-one chat screen. It reads the chat partner from the Intent, builds the top bar,
 * input panel, pull-to-refresh and message list, and hands sending, history, drafts and read marks
 * to a ChatPresenter. The presenter and the input panel report back through showData, whose
 * integer event codes drive recording, text sending, incoming messages, item refreshes, history
 * and drafts. List taps, gift requests, removals and location picks arrive as EventBus calls on
 * the tagged @Subscriber methods. The messages list is given to the adapter at creation, and every
 * change to it here is followed by a notify call. Most paths use chatController and
 * messageAdapter, which are only created when initViews reaches its end.
 */
package com.melrador.kingdate.ae.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.melrador.fg.adssf.FactoryAdapter;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IPresenter;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.LayoutManagers;
import com.melrador.kingdate.util.EmptyUtils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.util.AppInfoUtils;
import com.melrador.gj.rx.ViewClicks;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.ChineseConverter;
import com.melrador.kingdate.helper.FileDirUtil;
import com.melrador.kingdate.helper.AudioPlayer;
import com.melrador.kingdate.helper.VoiceRecorder;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.helper.ChatHelper;
import com.melrador.kingdate.decoration.DividerItemDecoration;
import com.melrador.kingdate.model.ChatPermission;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Location2;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.PlaceInfo;
import com.melrador.kingdate.ae.chat.view.ChatInputView;
import com.melrador.kingdate.ae.im.event.ConversationRefreshNotifier;
import com.melrador.kingdate.module.im.entity.ChatMessageBean;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.TimChatMessage;
import com.melrador.fg.badsh.MvpActivity;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.widget.dialog.GiftAskDialog;
import com.melrador.kingdate.widget.dialog.ImagePreviewDialog;
import com.melrador.log.LogFacade;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@Route(path = "/activity/ChatActivity")
public class ChatActivity extends MvpActivity implements IView {

    public String userName;

    public String userId;

    public String photoUrl;

    public UserInfo otherUser;

    @BindView(R.id.chat_topbar)
    public QMUITopBar mTopBar;

    @BindView(R.id.rv_chat_message_list)
    public RecyclerView mRecycleView;

    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.input_panel)
    public ChatInputView mInputPanel;

    @BindView(R.id.vs_recording_hint)
    public VoiceRecordView mVoiceSending;

    @BindView(R.id.svga_image)
    public SVGAImageView mSvgaImageView;

    @BindView(R.id.toolbar_button)
    public ImageView mIvGift;

    /**
     * Passed to the adapter when it is built. Every add, remove or clear on this list is followed
     * by a notify call on messageAdapter so the RecyclerView matches it.
     */
    public List<ChatMessage> messages = new LinkedList<>();
    public FactoryAdapter<ChatMessage> messageAdapter;
    public UserInfo selfUser; //存储当前用户信息
    public LinearLayoutManager layoutManager;

    /**
     * Set by event 5 while a recording is running. True means the recording is to be cancelled.
     * Event 4 reads this flag and resets it.
     */
    public boolean isRecording;
    public QMUIListPopup messagePopup;
    public VoiceRecorder voiceRecorder = new VoiceRecorder();
    /**
     * Created near the end of initViews, and only when a self user is cached. Otherwise it stays
     * null, which is why onPause and onDestroy check it before use.
     */
    public ChatPresenter chatController;

    /**
     * True between onResume and onPause. A received gift demand opens its dialog only while this
     * is true.
     */
    public boolean isResumed = false;

    /**
     * Static, so code outside this instance can read which partner's chat is open. It is set from
     * userId in initViews and is not cleared in this class.
     */
    public static String currentChatUserId = null;

    /**
     * Filled by the ARouter injector. It is used only on the admin translation path of event 1.
     */
    public ApiService translateService;

    @Override
    public int getLayoutId() {
        return R.layout.ac_chat_view;
    }

    @Override
    public IPresenter createPresenter() {
        // No framework presenter is used; the ChatPresenter is built by hand in initViews.
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registers early so the @Subscriber methods below can be called. Those methods use views
        // and objects created later in this method.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        String intentUserName = intent.getStringExtra("userName");
        String intentUserId = intent.getStringExtra("userId");
        String intentPhotoUrl = intent.getStringExtra("photoUrl");
        UserInfo intentUserInfo = intent.getParcelableExtra("userItem");
        // Each Intent extra replaces the injected value only when it is present and non-empty. An
        // empty userName keeps what the injector set.
        if(!TextUtils.isEmpty(intentUserName)){
            userName = intentUserName;
            EventBus.getDefault().post(false, "redShow");
        }
        if(!TextUtils.isEmpty(intentUserId)){
            userId = intentUserId;
        }
        TextUtils.isEmpty(intentPhotoUrl);
        if(intentUserInfo != null){
            otherUser = intentUserInfo;
        }

        // Stored after the override above, so it holds the final partner id.
        currentChatUserId = userId;


        ViewClicks.setDebouncedClickListener(mTopBar.addLeftImageButton(R.drawable.back_dark, R.id.chat_topbar), (View.OnClickListener) view1 -> finish());

        // Uses "remark(nickname)" when a remark exists, else userName. For example, remark "Amy"
        // and nickname "Li" give "Amy(Li)". The text is then converted for the current locale.
        String mInitTitle = !TextUtils.isEmpty(otherUser.remark) ? otherUser.remark+"(" + otherUser.nickname + ")" : userName;
        TextView tvTitle = mTopBar.setTitle(ChineseConverter.getInstance().convertForLocale(mInitTitle));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black_33));
        tvTitle.setTextSize(18);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title opens the partner's home page, keyed by userId.
                Postcard postcard = ARouter.getInstance().build("/activity/OtherPeopleHomePageActivity");
                postcard.withString("userId", userId);
                postcard.navigation();
            }
        });
        // A long press on the title opens the actions about this user (UserActionDialog: profile,
        // delete the stored chat, which clears this list through "removeMessage", give her VIP).
        tvTitle.setOnLongClickListener(v -> {
            UserActionDialog.show(this, userId);
            return true;
        });

        // The "more" button asks for confirmation before deleting the whole conversation.
        mTopBar.addRightTextButton(R.string.more, R.id.chat_topbar).setOnClickListener(view1 -> {
            QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(this);
            builder.setTitle(R.string.app_name);
            QMUIDialog.MessageDialogBuilder dialogBuilder = (QMUIDialog.MessageDialogBuilder) builder;
            dialogBuilder.setMessage(R.string.deleteall);
            dialogBuilder.addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                }
            });
            QMUIDialogBuilder dialogBuilder2 = (QMUIDialog.MessageDialogBuilder) dialogBuilder;
            dialogBuilder2.addAction(0, R.string.confirm, 2, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // Clears the stored history through the presenter, then the in-memory list,
                    // then redraws the list, so nothing reappears from either source.
                    chatController.clearLocalMessages();
                    messages.clear();
                    messageAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            ((QMUIDialog.MessageDialogBuilder) dialogBuilder2).show();

        });

        //设置"发送礼物" 按钮的点击跳转事件
        selfUser = UserCache.getInstance().getSelfUser();
        // Without a cached self user the method stops here. The gift button, presenter, input
        // panel, refresh listener and adapter stay unset, and chatController and messageAdapter
        // remain null.
        if(selfUser == null)
            return;

        ViewClicks.setDebouncedClickListener(mIvGift, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. An open panel is closed; otherwise inputMode is reset directly
                // to NONE before setInputMode(GIFT) is called.
                if (mInputPanel.isPanelShowing()) {
                    mInputPanel.setInputMode(ChatInputView.InputMode.NONE);
                } else {
                    mInputPanel.inputMode = ChatInputView.InputMode.NONE;
                    mInputPanel.setInputMode(ChatInputView.InputMode.GIFT);
                    // Passing null clears any demand that giveReturnGift may have set, so the gift
                    // panel opens with no preset gift.
                    mInputPanel.setSendGiftDemand(null);
                }
            }
        });

        // The activity is both the context and the IView. Results come back through showData.
        chatController = new ChatPresenter(this, this, userName, otherUser, "聊天页");
        mInputPanel.setupChat(this, 1, getSupportFragmentManager(), chatController, userId, bindUntilEvent(ActivityEvent.DESTROY));

        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once; the loaded page is handled later by event 15. The
                // oldest shown message is the anchor for the next page, or null when the list is
                // empty.
                refreshLayout.finishRefresh();
                chatController.loadHistory(messages.size() > 0 ? messages.get(0).getTIMMessage() : null);
            }
        });

        layoutManager = LayoutManagers.createLinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, R.color.transparent, R.dimen.divider_height, 1));

        // The item factory is bound to the DESTROY lifecycle event, so work it starts is tied to
        // this activity.
        messageAdapter = new FactoryAdapter<>(messages, new MessageItemFactory(this, otherUser, bindUntilEvent(ActivityEvent.DESTROY)));
        mRecycleView.setAdapter(messageAdapter);
    }

    /**
     * Any touch on the list closes the input panels. Returning false lets the RecyclerView still
     * scroll and handle taps.
     */
    @OnTouch(R.id.rv_chat_message_list)
    public boolean onTouch(View v, MotionEvent event) {
        mInputPanel.setInputMode(ChatInputView.InputMode.NONE);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInputPanel.isPanelShowing()) {
            mInputPanel.hideGiftAndMorePanels();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts both uids joined as one string, for example "12" + "34" gives "1234", so listeners
        // on "conversation_read_refresh" can find this conversation.
        if(selfUser != null && otherUser != null)
            EventBus.getDefault().post(selfUser.uid + otherUser.uid, "conversation_read_refresh");
        if (null != chatController)
            chatController.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so no gift demand dialog opens while the screen is paused.
        isResumed = false;
        AudioPlayer.getInstance().stop();
        if (null != chatController) {
            chatController.markRead();

            // Saves the unsent text as a draft, or saves null to clear an old draft when the field
            // is empty. Event 14 restores it.
            if (TextUtils.isEmpty(mInputPanel.getText())) {
                chatController.saveDraft(null);
            } else {
                TIMMessage draftMessage = chatController.buildTextMessage(mInputPanel.getText().toString());
                chatController.saveDraft(draftMessage);
            }
        }

        // Runs after the draft and read mark are saved, so the conversation list refresh shows
        // both.
        ConversationRefreshNotifier.getInstance().onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and stays on the screen; a second back leaves.
        if (mInputPanel.isPanelShowing()) {
            mInputPanel.hideGiftAndMorePanels();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showData(EventMessage data) {
        // Event codes come from the presenter and the input panel. Unknown codes are ignored.
        switch (data.what) {
            case 3: // 开始录音
                // Shows the overlay and starts its timer and the recorder together; event 4 stops
                // all three.
                mVoiceSending.setVisibility(View.VISIBLE);
                mVoiceSending.startTimer();
                voiceRecorder.start();
                break;

            case 4:
                // 结束录音
                mVoiceSending.stopTimer();
                mVoiceSending.setVisibility(View.GONE);
                voiceRecorder.stop();

                // There are three outcomes. If cancelled (isRecording true), the flag is reset and
                // the file is deleted. If the recording is shorter than one second, for example
                // getDurationSeconds() of 0, only a hint is shown. Otherwise the file is uploaded
                // as type "2" with its duration.
                if (isRecording) {
                    isRecording = false;

                    // 取消发送，删除录音文件
                    File recordFile = new File(voiceRecorder.getFilePath());
                    if (recordFile.exists()) {
                        recordFile.delete();
                    }
                } else if (voiceRecorder.getDurationSeconds() < 1) {
                    showMessage(getString(R.string.voice_to_short));
                } else {
                    // 发送语音消息
                    chatController.uploadFile(voiceRecorder.getFilePath(), "", "2", voiceRecorder.getDurationSeconds());
                }
                break;

            case 5: // 录音中，切换取消发送提示
                // data.obj must be a Boolean here. The same flag decides the tip text and colour
                // and what event 4 does.
                isRecording = (boolean) data.obj;
                if (isRecording) {
                    mVoiceSending.setTipText(R.string.voice_cancel_tip);
                    mVoiceSending.setTipColor(R.color.voice_recording_cancel);
                } else {
                    mVoiceSending.setTipText(R.string.voice_recording_tip);
                    mVoiceSending.setTipColor(R.color.black_33);
                }
                break;

            case 1: // 发送文本消息
                // The text is trimmed, so input made only of spaces counts as empty.
                String content = mInputPanel.getText().toString().trim();
                //空消息不发送并提示用户输入内容不能为空
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(R.string.message_is_empty_tip);
                    // Clearing the field also removes whitespace-only input.
                    mInputPanel.setText("");
                    break;
                }

                //1）简体、繁体 转换
                //2）屏蔽词过滤操作 。
                // 获得用户权限对象
                ChatPermission privilege = UserCache.getInstance().getPrivilege();
                // When privilege.tuijian is 1, the text is converted to traditional characters
                // before filtering, so the filter sees the converted text.
                if (null != privilege && privilege.tuijian == 1) {
                    content = ChineseConverter.getInstance().toTraditional(content);
                }
                // 屏蔽词过滤
                String sensitiveWord = BasicInfoManager.getInstance().getSensitiveWord(content);
                if (!TextUtils.isEmpty(sensitiveWord)) {
                    // String.replace masks every occurrence of the one returned word; for example
                    // "ab ab" with word "ab" becomes "*** ***". Only that word is masked in this
                    // step, and the masked text is reported.
                    content = content.replace(sensitiveWord, "***");
                    // 上传检测过的结果
                    chatController.report(content);
                }

                // 判断用户是否是翻译对象，是则调用翻译接口，否则直接发送消息
                if (ChatHelper.getInstance().isAdminUser(selfUser)) {
                    // 获取语言类型
                    int languageType = SpUtils.getInt("language_type", 0);
                    // Language type 0 means no translation. Otherwise 1 maps to zh-cn, 2 to en, 3
                    // to ja, 4 to ko and 5 to es, and any other value keeps the default "en".
                    if (languageType == 0) {
                        chatController.sendTextChecked(content);
                    } else {
                        String targetLanguageType = "en";
                        switch (languageType) {
                            case 1:
                                targetLanguageType = "zh-cn";
                                break;
                            case 2:
                                targetLanguageType = "en";
                                break;
                            case 3:
                                targetLanguageType = "ja";
                                break;
                            case 4:
                                targetLanguageType = "ko";
                                break;
                            case 5:
                                targetLanguageType = "es";
                                break;
                            default: break;
                        }
                        // The source language is "auto", so the service detects it.
                        String translateUrl = ChatHelper.getInstance().buildTranslateUrl("auto", targetLanguageType, content);
                        // Kept as a final copy so the callback can fall back to the untranslated
                        // text.
                        final String originalContent = content;
                        translateService.translate(translateUrl).subscribe(new BaseErrorObserver<Object>(){

                            @Override
                            public void onNext(Object o) {
                                String translateString = "";
                                try {
                                    // The reply is read as nested arrays, taking element [0][0][0]
                                    // as the translated text. Any parse or cast error sends the
                                    // original text instead, after a failure toast.
                                    JSONArray jsonArray = (JSONArray) ((JSONArray)o).get(0);
                                    jsonArray = jsonArray.getJSONArray(0);
                                    translateString = jsonArray.getString(0);
                                    chatController.sendTextChecked(translateString);
                                } catch (Exception e) {
                                    LogFacade.debug(e);
                                    ToastUtils.show(R.string.translate_fail);
                                    chatController.sendTextChecked(originalContent);
                                }
                            }
                        });
                    }
                } else {
                    chatController.sendTextChecked(content);
                }

                // The field is cleared right after dispatch, so on the translation path it is
                // already empty before the translated message is sent.
                if(null != mInputPanel)
                    mInputPanel.setText("");
                break;

            case 9: // 收到新消息
                TIMMessage message = (TIMMessage) data.obj;


                // A null message asks for a full redraw instead of an insert.
                if (null == message) {
                    messageAdapter.notifyDataSetChanged();
                } else {
                    // 处理新消息
                    ChatMessage chatMessage = new TimChatMessage(message);
                    ChatMessageBean chatMessageBean = chatMessage.getChatMessageBean();
                    // A message without a bean is dropped. The return leaves showData, and nothing
                    // follows the switch, so it acts like a break.
                    if (null == chatMessageBean) {
                        return;
                    }
                    // 判断集合是否为空
                    if(EmptyUtils.isEmpty(messages)){
                        chatMessage.setHasTime(null);
                    }else{
                        chatMessage.setHasTime(messages.get(messages.size() - 1).getTIMMessage());
                    }
                    messages.add(chatMessage);
                    // The new row is notified at its index, the chat is marked read, and the list
                    // scrolls to the bottom.
                    messageAdapter.notifyItemInserted(messages.size() - 1);
                    //记录已读
                    chatController.markRead();
                    //刷新列表到最新一条消息
                    scrollToPosition(-1);
                    GiftRecord gift = chatMessage.getChatMessageBean().messageBody.gift;
                    // Only ordinary gifts play the animation. Demanded gifts go to the dialog
                    // below instead.
                    if(gift != null && !gift.demand)
                        showGiftAnimation(gift);

                    // 判断是否是礼物索要
                    if (!chatMessage.isSelf() && gift != null && gift.demand && TextUtils.equals("com.melrador.kingdate", AppInfoUtils.getAppId()) && isResumed) {
                        GiftAskDialog giftAskDialog = new GiftAskDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("giftInfo", gift);
                        giftAskDialog.setArguments(bundle);
                        giftAskDialog.show(getSupportFragmentManager(), "askGiftDialog");
                        giftAskDialog.setListener(new GiftAskDialog.AskClickLister() {
                            @Override
                            public void onAsk(GiftRecord gift) {
                                // A count of zero or less returns early, so the dialog stays open.
                                if (gift.count <= 0) return;
                                // 判断余额的充足与否，不足则提示充值
                                if (selfUser.gold >= gift.price * gift.count) {
                                    // Clears demand before sending, so the sent gift does not
                                    // arrive as another request.
                                    gift.demand = false;
                                    // 发送礼物
                                    chatController.sendGift(getString(R.string.gift), gift);
                                } else {
                                    QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(ChatActivity.this);
                                    builder.setTitle(R.string.app_name);
                                    QMUIDialog.MessageDialogBuilder dialogBuilder = (QMUIDialog.MessageDialogBuilder) builder;
                                    dialogBuilder.setMessage(R.string.insufficientbalance);
                                    dialogBuilder.addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    });
                                    QMUIDialogBuilder dialogBuilder2 = (QMUIDialog.MessageDialogBuilder) dialogBuilder;
                                    dialogBuilder2.addAction(0, R.string.recharge, 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // 启动充值流程
                                            PayRouter.getInstance()
                                                    .startPay(2, bindUntilEvent(ActivityEvent.DESTROY), otherUser.uid, "聊天页-索要礼物");
                                            dialog.dismiss();
                                        }
                                    });
                                    ((QMUIDialog.MessageDialogBuilder) dialogBuilder2).show();
                                }
                                // Reached after both the send and the recharge branch.
                                giftAskDialog.dismiss();
                            }
                        });
                    }
                }
                break;

            case 10: // 消息状态变化，刷新对应条目
                // Scans the whole list by unique id and notifies each matching position. The
                // counter tracks the index because the list is iterated without indices.
                long msgId = ((TIMMessage) data.obj).getMsgUniqueId();
                int counter = 0;
                for (ChatMessage msg : messages) {
                    if (msg.getTIMMessage().getMsgUniqueId() == msgId) {
                        messageAdapter.notifyItemChanged(counter);
                    }
                    counter++;
                }
                break;

            case 12:

                // Null-safe full redraw.
                RecyclerView.Adapter adapter = messageAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case 15: // 加载历史消息
                List<ChatMessage> history = (List<ChatMessage>) data.obj;
                // Handles the history page requested by the pull-to-refresh listener.
                prependMessages(history);
                break;

            case 11:
                // Redraws the whole list once for each message that matches the locator; two
                // matches give two redraws.
                TIMMessageLocator locator = (TIMMessageLocator) data.obj;
                for (ChatMessage msg : messages) {
                    if (msg.getTIMMessage().checkEquals(locator)) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 14: // 恢复草稿
                TIMMessageDraft draft = (TIMMessageDraft) data.obj;
                // The draft is restored only when its first element is text; other elements are
                // ignored.
                if (EmptyUtils.isNotEmpty(draft.getElems()) && draft.getElems().get(0).getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) draft.getElems().get(0);
                    mInputPanel.setText(textElem.getText());
                }
                break;

            case 13:
                MsgContentItem msgContentItem = (MsgContentItem) data.obj;
                // Opens the gift panel and highlights the gift taken from the message item.
                mInputPanel.setInputMode(ChatInputView.InputMode.GIFT);
                mInputPanel.highlightGiftFromMessage(msgContentItem, 1);
                break;

            default:
                break;
        }
    }

    /**
     * 滚动到指定位置，位置为负数时滚动到底部
     */
    public void scrollToPosition(int position) {
        // Returns when the list view is missing, so calls arriving after teardown do nothing.
        if (null == mRecycleView) {
            return;
        }

        // A negative position scrolls to index messages.size(). Other values are used as given.
        if(position < 0){
            mRecycleView.smoothScrollToPosition(messages.size());
        }else{
            mRecycleView.smoothScrollToPosition(position);
        }
    }

    public void prependMessages(List<ChatMessage> history) {
        // An empty page changes nothing and does not scroll.
        if (history.isEmpty()) {
            return;
        }

        int before = messages.size();
        // The old rows shift down by the page size. For example, with 20 rows and a 15-message
        // page, the old first row moves to index 15.
        messages.addAll(0, history);
        messageAdapter.notifyItemRangeInserted(0, history.size());

        // With earlier rows, a smooth scroll to the page's last item keeps the reading point near
        // the join (index 14 in the example). On a first load it jumps there without animation.
        if (before > 0) {
            scrollToPosition(history.size() - 1);
        } else {
            mRecycleView.scrollToPosition(history.size() - 1);
        }
    }

    @Subscriber(tag = "giveReturnGift")
    private void giveReturnGift(final GiftRecord gift) {
        mInputPanel.setInputMode(ChatInputView.InputMode.GIFT);
        mInputPanel.setSendGiftDemand(gift);
    }

    @Subscriber(tag = "receiveOtherMessages")
    private void receiveMessages(final MsgContentItem msgContentItem) {
    }

    @Subscriber(tag = "imOnClick")
    private void imOnClick(Object[] objects) {
        // objects[0] must be the tapped ChatMessage.
        ChatMessage chatMessage = (ChatMessage)objects[0];

        int itemType = -1;
        // Maps msgType to local codes. Any other type keeps -1 and does nothing.
        switch (chatMessage.getChatMessageBean().msgType) {
            case "gift" : // 礼物
                itemType = 1;
                break;
            case "image" : // 普通图片
                itemType = 0;
                break;
            case "location" : // 位置
                itemType = 3;
                break;
            case "video": // 视频
                itemType = 2;
                break;
            default:break;
        }

        switch (itemType) {
            case 1 :
            case 2:
                // 礼物和视频消息点击不处理
                break;
            case 0 :
                // The preview pages through all image and video messages, starting at the tapped
                // one's index in that filtered list.
                ArrayList<ChatMessage> imageList = getImageAndVideoMessages();
                ImagePreviewDialog.show(this, imageList, imageList.indexOf(chatMessage),0);
                break;
            case 3 : // 位置
                    // Opens the location screen with the message's latitude and longitude.
                    Location2 location = chatMessage.getChatMessageBean().messageBody.location;
                    Postcard postcard = ARouter.getInstance().build("/activity/CheckLocationActivity");
                    postcard.withDouble("latitude", location.latitude);
                    postcard.withDouble("longitude", location.longitude);
                    postcard.navigation();
                break;
            default:break;
        }
    }

    public final ArrayList<ChatMessage> getImageAndVideoMessages() {
        ArrayList<ChatMessage> imageList = new ArrayList<>();
        for (ChatMessage message : messages) {
            if (TextUtils.equals(message.getChatMessageBean().msgType, "image")
                    || TextUtils.equals(message.getChatMessageBean().msgType, "video")) {
                imageList.add(message);
            }
        }
        return imageList;
    }

    @Subscriber(tag = "imOnLongClick")
    private void imOnLongClick(Object[] objects) {
        // Long press acts only on the user's own messages.
        ChatMessage chatMessage = (ChatMessage)objects[0];

        if (chatMessage.isSelf()) {
            ChatMessageBean chatMessageBean = chatMessage.getChatMessageBean();
            int itemType = -1;
            // The popup is built for every own message, but it is shown only for face, image,
            // location and video types.
            showMessagePopup(chatMessage);

            // objects[1] must be the pressed view; the popup is anchored to it.
            View anchor = (View)objects[1];
            switch (chatMessageBean.msgType) {
                case "face" :
                    itemType = 3;
                    break;
                case "image" :
                    itemType = 0;
                    break;
                case "location" :
                    itemType = 2;
                    break;
                case "video":
                    itemType = 1;
                    break;
            }

            switch (itemType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    messagePopup.setAnimStyle(3);
                    messagePopup.setPreferredDirection(0);
                    messagePopup.show(anchor);
                    break;
            }

        }
    }

    @Subscriber(tag = "removeMessage")
    private void removeMessage(String s) {
        // Ignores its argument and clears only the in-memory list, then redraws it.
        messages.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "messageRemove")
    private void messageRemore(String messageID) {
        // Removes every message whose bean id equals messageID, then redraws the list even if none
        // matched.
        Iterator<ChatMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (!TextUtils.equals(iterator.next().getChatMessageBean().id, messageID))
                continue;
            iterator.remove();
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "sendLocation")
    private void sendLocation(PlaceInfo placeInfo) {
        // Copies only the coordinates from the picked place into the message body.
        Location2 location = new Location2();
        location.latitude = placeInfo.latitude;
        location.longitude = placeInfo.longitude;
        chatController.sendLocation(getString(R.string.com_location), location);
    }

    @Subscriber(tag = "withdraw_message")
    private void withdrawMessage(ChatMessage chatMessage) {
        // Revocation goes through the presenter; the list is not changed here.
        TIMMessage message = chatMessage.getTIMMessage();
        chatController.revokeMessage(message);
    }

    /**
     * Shown when a user without the needed grade picks withdraw. Confirming starts a payment flow,
     * not a clearing of messages.
     */
    public final void showClearMessagesDialog() {
        QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle(R.string.app_name);
        QMUIDialog.MessageDialogBuilder dialogBuilder = (QMUIDialog.MessageDialogBuilder) builder;
        dialogBuilder.setMessage(R.string.vip_withdraw);
        dialogBuilder.addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        QMUIDialogBuilder dialogBuilder2 = (QMUIDialog.MessageDialogBuilder) dialogBuilder;
        dialogBuilder2.addAction(0, R.string.confirm, 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // 启动充值流程
                PayRouter.getInstance()
                        .startPay(1, bindUntilEvent(ActivityEvent.DESTROY), selfUser.uid, "聊天页-撤回功能");
                dialog.dismiss();
            }
        });
        ((QMUIDialog.MessageDialogBuilder) dialogBuilder2).show();
    }

    public final void showMessagePopup(ChatMessage chatMessage) {
        // The popup has one item, so index 0 is the withdraw action.
        List<String> datas = new ArrayList<>();
        datas.add(getString(R.string.down_msg));
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, datas);
        messagePopup = new QMUIListPopup(this, 2, adapter);
        messagePopup.create(QMUIDisplayHelper.dp2px(this, 200), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == 0) {
                    // 判断用户是否是VIP
                    if (selfUser.vipgrade > 1 || ChatHelper.getInstance().isAdminUser(selfUser)) {
                        withdrawMessage(chatMessage);
                    } else {
                        showClearMessagesDialog();
                    }
                    // Dismissed after either branch.
                    messagePopup.dismiss();
                }
            }
        });
    }

    public final void showGiftAnimation(final GiftRecord gift) {
        // Tries the local animation file for the gift id first.
        SVGAParser giftParser = new SVGAParser(this);
        try {
            File giftAnimationFile = FileDirUtil.getLottieFile(gift.giftid);
            String filePath = giftAnimationFile.getAbsolutePath();
            giftParser.decodeFromInputStream(new FileInputStream(giftAnimationFile), "file://" + filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The view is checked because parsing finishes in a callback that may run
                    // after the view is gone.
                    if (mSvgaImageView != null) {
                        mSvgaImageView.setVideoItem(svgaVideoEntity);
                        mSvgaImageView.startAnimation();
                    }
                }

                @Override
                public void onError() {

                }
            }, false);
        } catch(FileNotFoundException e) {
            // A missing local file falls back to loading from gift.quieturl.
            e.printStackTrace();
            // 文件不存在，从网络拉取
            try {
                giftParser.decodeFromURL(new URL(gift.quieturl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (mSvgaImageView != null) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            mSvgaImageView.setImageDrawable(drawable);
                            mSvgaImageView.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks on resultCode are independent ifs. Code 101 uploads the picture at "path" as type
        // "1".
        if (resultCode == 101) {
            Log.i("CJT", "picture");
            String filePath = data.getStringExtra("path");
            chatController.uploadFile(filePath, "", "1", 0);
        }
        // Code 102 uploads the video at "url" as type "3", with "path" as its cover image.
        if (resultCode == 102) { //视频
            Log.i("CJT", "video");
            String imagePath = data.getStringExtra("path");
            String videoPath = data.getStringExtra("url");
            chatController.uploadFile(videoPath, imagePath, "3", 0);
        }
        if(resultCode == 103){ //拍照文件不存在
            ToastUtils.show(R.string.photo_not_exist);
        }
        // Checked on requestCode regardless of resultCode; it sets the input panel's started flag.
        if(requestCode == 106){
            mInputPanel.setStartedBoolean(true);
        }
    }

}
