/*
 * Drives a one-to-one chat screen: it holds the IM C2C conversation with the peer, turns outgoing
 * content into IM custom messages, and pushes results to the view as typed EventMessages through
 * notifyView. Each send helper builds a JSON message with MessageBuilder, and sendCustomMessage
 * passes it to packMessage, which fills a MsgContentItem and a field map and may report the
 * message to the server's sendmsg endpoint. Unless the payload is the 111 marker,
 * sendCustomMessage then wraps the JSON in a custom element and sends it through sendMessage. Text
 * and face sends first check the service-user config, VIP status or a server quota, and may open
 * payment instead. The presenter observes MessageNotifier for incoming messages, locators and
 * receipts, loads history twenty messages at a time, and detach must be called to drop the view
 * and unregister it.
 */
package com.melrador.kingdate.ae.chat;

import android.os.Build;
import android.text.TextUtils;

import com.melrador.fg.mvp.BasePresenter;
import com.melrador.fg.mvp.EventMessage;
import com.melrador.fg.mvp.IView;
import com.melrador.kingdate.util.AppContext;
import com.melrador.kingdate.util.Base64Utils;
import com.melrador.kingdate.util.SpUtils;
import com.melrador.kingdate.util.ToastUtils;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.MessageBuilder;
import com.melrador.kingdate.helper.MessageParser;
import com.melrador.kingdate.helper.PaidOutCache;
import com.melrador.kingdate.helper.PayRouter;
import com.melrador.kingdate.helper.RequestBodies;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.SendQuota;
import com.melrador.kingdate.model.UserConfig;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.VideoInfo;
import com.melrador.kingdate.network.NoOpObserver;
import com.melrador.kingdate.network.http.BaseErrorObserver;
import com.melrador.kingdate.network.api.ApiService;
import com.melrador.kingdate.ae.data.model.GiftItem;
import com.melrador.kingdate.ae.data.model.GiftRecord;
import com.melrador.kingdate.ae.data.model.Image;
import com.melrador.kingdate.ae.data.model.Location2;
import com.melrador.kingdate.ae.data.model.MessageBody;
import com.melrador.kingdate.ae.data.model.MsgContentItem;
import com.melrador.kingdate.ae.data.model.User;
import com.melrador.kingdate.ae.data.model.UrlHistory;
import com.melrador.kingdate.ae.data.model.UrlList;
import com.melrador.kingdate.ae.im.event.ConversationRefreshNotifier;
import com.melrador.kingdate.ae.im.event.MessageNotifier;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.TimChatMessage;
import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The constructor registers this presenter with MessageNotifier, and update filters those
 * notifications down to this conversation.
 */
public class ChatPresenter extends BasePresenter implements Observer {

    /**
     * Set by the generated ARouter injector, not by the constructor, so injection must happen
     * before any send, upload or report call uses it.
     */
    public ApiService api;

    public TIMConversation conversation;
    public IView view;
    public UserInfo selfUser;
    public UserInfo peerUser;
    /**
     * Gate for non-VIP text: 1 means ask the server's cansendmsg first; any other value, stored
     * from the last quota reply, goes straight to payment.
     */
    public int mode = 1;
    /**
     * Keeps loadHistory to one request at a time; both the success and the error callback reset
     * it.
     */
    public boolean loadingHistory = false;
    public String title;

    public ChatPresenter(
            LifecycleProvider lifecycle,
            IView view,
            String conversationId,
            UserInfo peerProfile,
            String title
    ) {
        super(lifecycle);
        this.title = title;
        this.view = view;
        // Read once from UserCache; it may be null, which sendTextChecked and uploadFile check
        // before using it.
        this.selfUser = UserCache.getInstance().getSelfUser();
        this.peerUser = peerProfile;
        // From here until detach, every MessageNotifier notification reaches update.
        MessageNotifier.getInstance().addObserver(this);

        // peerProfile must not be null, since its uid names the conversation.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerUser.uid);
        // A null anchor requests the first page; the converted messages reach the view
        // asynchronously as code 15.
        loadHistory(null);
        // An existing draft is handed to the view unchanged under code 14.
        if (conversation != null && conversation.hasDraft()){
            sendWithType(14, conversation.getDraft());
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
    }

    /**
     * Only forwards the payload to the view under the caller's type code; nothing goes over IM.
     */
    public void sendWithType(int tag, Object obj) {
        notifyView(obj, tag);
    }

    public void sendHello(){
        notifyView(null, 1);
    }

    /**
     * The old draft is cleared first, so a null or element-less message leaves no draft; otherwise
     * every element of msg is copied into a new draft.
     */
    public void saveDraft(TIMMessage msg){
        conversation.setDraft(null);
        if (msg != null && msg.getElementCount() > 0){
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < msg.getElementCount(); i++)
                draft.addElem(msg.getElement(i));
            conversation.setDraft(draft);
        }
    }

    public void sendStatus(boolean status) {
        notifyView(status, 5);
    }

    public void sendPrompt() {
        notifyView(null, 3);
    }

    public void sendNotice() {
        notifyView(null, 4);
    }

    /**
     * A TIMMessage goes to the view as code 9 only when its conversation has the same peer and
     * type as this one, and a null argument also goes out as 9. Locators go out as 11 and receipts
     * as 12; any other payload, and every ConversationRefreshNotifier call, only logs or does
     * nothing.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageNotifier) {
            if (arg instanceof TIMMessage || arg == null) {
                TIMMessage timMessage = (TIMMessage) arg;
                LogUtils.e("wsk=====1=" + arg);
                // The null test comes first, so a null notification never reaches getConversation.
                if (timMessage == null ||   (timMessage.getConversation().getPeer().equals(conversation.getPeer())
                        && timMessage.getConversation().getType() == conversation.getType())) {
                    notifyView(arg, 9);
                }
            }else if (arg instanceof TIMMessageLocator){
                notifyView((TIMMessageLocator)arg, 11);
            }else if (arg instanceof TIMMessageReceipt){
                notifyView(arg, 12);
            }
        }
        if (o instanceof ConversationRefreshNotifier) {
            LogUtils.e("wsk=====2=" );
        }
    }


    /**
     * packMessage runs for every payload, so the server report, when made, starts before the IM
     * send.
     */
    public final void sendCustomMessage(JSONObject jsonObject, Object obj) {
        // 111 marks a message that is only shown locally and not sent through IM
        if (obj instanceof Integer && ((Integer) obj) == 111) {
            packMessage(jsonObject, obj);
        } else {
            packMessage(jsonObject, obj);
            JSONObject customData = MessageBuilder.buildEnvelope(peerUser.uid, jsonObject);
            // The envelope JSON is Base64-encoded and given the LM prefix; its UTF-8 bytes become
            // the element data, while the raw message JSON goes into ext and messageBody.content
            // into desc.
            String customStr = "LM" + Base64Utils.encodeToString(customData.toString().getBytes());
            byte[] bytes;
            try {
                bytes = customStr.getBytes("UTF-8");
                TIMMessage timMessage = new TIMMessage();
                TIMCustomElem customElem = new TIMCustomElem();
                customElem.setData(bytes);
                customElem.setExt(jsonObject.toString().getBytes("UTF-8"));//透传数据
                // The built JSON must contain a messageBody object, because its content is read
                // for the element description.
                JSONObject optJSONObject = jsonObject.optJSONObject("messageBody");
                customElem.setDesc(optJSONObject.optString("content"));
                // A non-zero result from addElement stops here, so the message is never sent over
                // IM.
                if (timMessage.addElement(customElem) != 0) {
                    LogUtils.e("addElement failed");
                    return;
                }
                sendMessage(timMessage);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a MsgContentItem in state 2 with a copy of the peer's profile and the message body,
     * picks mType and the sendmsg fields from msgType, and then reports to the server depending on
     * obj.
     */
    public final void packMessage(JSONObject jsonObject, Object obj) {
        MsgContentItem item = new MsgContentItem();
        item.id = jsonObject.optString("id");
        String msgType = jsonObject.optString("msgType");
        item.msgType = msgType;
        item.state = 2;
        // The item's user is a copy of the peer's profile fields, not of the sender.
        User user = new User();
        user.uid = peerUser.uid;
        user.age = peerUser.age;
        user.nickname = peerUser.nickname;

        user.head.setTarget(peerUser.head);

        user.gold = peerUser.gold;
        user.vip = peerUser.vip;
        user.vipgrade = peerUser.vipgrade;
        user.gender = peerUser.gender;

        item.user.setTarget(user);

        MessageBody messageBody = new MessageBody();
        JSONObject jsonObjectx = jsonObject.optJSONObject("messageBody");

        String content = jsonObjectx.optString("content");
        messageBody.content = content;
        messageBody.sendTime = jsonObjectx.optLong("sendTime");

        // The two uids are joined as strings, e.g. self 100 and peer 200 give 100200.
        item.answerId = selfUser.uid + user.uid;
        Map<String, Object> map = new HashMap<>();
        // An unknown msgType leaves mType unset and adds no payload fields. Each cast expects obj
        // to match the type, e.g. a gift message needs a GiftRecord.
        switch (msgType) {
            case "text":
            case "hello":
                messageBody.content = content;
                item.mType = 2;
                break;
            case "gift":
                GiftRecord giftRecord = (GiftRecord) obj;
                messageBody.gift.setTarget(giftRecord);
                item.mType = 6;
                // When giftid is empty, the record's id is reported instead.
                map.put("contentbody", TextUtils.isEmpty(giftRecord.giftid) ? giftRecord.id : giftRecord.giftid);
                map.put("contentint", giftRecord.count);
                break;
            case "location":
                Location2 location = (Location2) obj;
                messageBody.location.setTarget(location);
                item.mType = 14;
                break;
            case "image":
                Image imageUrl = (Image) obj;
                messageBody.image.setTarget(imageUrl);
                item.mType = 4;
                break;
            case "voice":
                UrlHistory voice = (UrlHistory) obj;
                messageBody.voice.setTarget(voice);
                item.mType = 8;
                map.put("contentbody", voice.url);
                map.put("contentint", voice.ltime);
                break;
            case "video":
                VideoInfo videoInfo = (VideoInfo) obj;
                messageBody.video.setTarget(videoInfo);
                item.mType = 12;
                map.put("contentbody", videoInfo.url);
                map.put("contentint", videoInfo.ltime);
                map.put("contentsub", videoInfo.imageurl);
                break;
            case "face"://表情
                // Face sends may pass the Integer 111, which is not a GiftItem, so contentbody is
                // then left out.
                GiftItem faceInfo = obj instanceof GiftItem ? (GiftItem) obj : null;
                item.mType = 6;
                if (faceInfo != null) map.put("contentbody", faceInfo.giftid);
                break;
        }

        item.messageBody.setTarget(messageBody);

        // A gift whose record has demand set is reported with msgtype askgift instead of gift.
        if (TextUtils.equals("gift", item.msgType)) {
            if (messageBody.gift.getTarget().demand) {
                map.put("msgtype", "askgift");
            } else {
                map.put("msgtype", item.msgType);
            }
        } else {
            map.put("msgtype", item.msgType);
        }

        // content is read back from the body, so for every type it equals messageBody.content from
        // the JSON.
        map.put("content", item.messageBody.getTarget().content);
        map.put("touid", peerUser.uid);

        // reported to the server for non-integer payloads and for 222, not for other integer markers
        if(obj instanceof Integer && ((Integer) obj) == 222) {
            api.sendmsg(map).subscribe(new BaseErrorObserver<SendQuota>() {
                @Override
                public void onNext(SendQuota response) {
                    if(response != null) {
                        UserInfo self = UserCache.getInstance().getSelfUser();
                        self.gold = response.leftgold;
                        UserCache.getInstance().setSelfUser(self);
                    }
                }
            });
        } else if (!(obj instanceof Integer)) {
            api.sendmsg(map).subscribe(new BaseErrorObserver<SendQuota>() {
                @Override
                public void onNext(SendQuota response) {
                    if(response != null) {
                        UserInfo self = UserCache.getInstance().getSelfUser();
                        self.gold = response.leftgold;
                        UserCache.getInstance().setSelfUser(self);
                    }
                }
            });
        }

        if(obj instanceof Integer && ((Integer) obj) == 222) {
        }
    }

    /**
     * Sends with no VIP or quota check; the empty-string payload is not an Integer, so packMessage
     * reports it to the server.
     */
    public void sendText(String text) {
        JSONObject jsonObject = MessageBuilder.buildHelloMessage(text);
        sendCustomMessage(jsonObject, "");
    }

    /**
     * Text send with gating: a peer in the serviceuser config and a VIP sender (vipgrade and vip
     * both positive) send at once; anyone else goes through the quota check or straight to
     * payment, depending on mode.
     */
    public void sendTextChecked(final String text) {
        final JSONObject jsonObject = MessageBuilder.buildTextMessage(text);
        UserConfig.IsshowConfigBean serviceuser = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
        if (serviceuser != null) {
            if (serviceuser.value.contains(peerUser.uid)) {
                sendCustomMessage(jsonObject, "");
                return;
            }
        }

        // With no cached self user, the text is dropped without notice.
        if (selfUser == null) return;

        if (selfUser.vipgrade > 0 && selfUser.vip > 0) {
            sendCustomMessage(jsonObject, "");
        } else {
            if (mode == 1) {
            // The 111 call below runs as soon as this request is subscribed. When the reply comes,
            // the text is either sent again with marker 222, which reports it and sends it over
            // IM, or its id is posted as messageRemove and payment is opened.
            api.cansendmsg()
                    .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseErrorObserver<SendQuota>() {
                        @Override
                        public void onNext(SendQuota response) {
                            // Keeping the answer means that after one refusal, later texts skip
                            // the request and go directly to payment.
                            mode = response.cansendmsg;
                            if (response.cansendmsg == 1) {
                                sendCustomMessage(jsonObject, 222);
                            } else {
                                String id = jsonObject.optString("id");
                                EventBus.getDefault().post(id, "messageRemove");
                                PayRouter.getInstance().startPay(1, lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY), selfUser.uid, title + "-撤回文字消息");
                            }
                        }
                    });

                // Runs right after subscribing, without waiting for the quota reply.
                sendCustomMessage(jsonObject, 111);
            }else{
                PayRouter.getInstance().startPay(1, lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY), this.selfUser.uid, title + "-发送文字消息");
            }
        }
    }

    public void sendVideo(String text, VideoInfo videoInfo) {
        sendCustomMessage(MessageBuilder.buildVideoMessage(text, videoInfo), videoInfo);
    }

    /**
     * Uploads files as multipart and, on success, sends the returned URLs as a message of the
     * given type: 1 image, 2 voice with ltime cut to int, 3 video. Any other type uploads but
     * sends nothing.
     */
    public void uploadFile(String videoPath, String imagePath, final String type, long ltime) {
        if (selfUser == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("platforminfo", SpUtils.get("PlatformInfo", ""));
        params.put("token", selfUser.token);
        params.put("type", type);
        Map<String, RequestBody> paramsRes = RequestBodies.encodeParams(params);

        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody fileBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part name closes the quoted field name and appends the filename, so the header
            // reads like name="imageurl"; filename="a.jpg".
            paramsRes.put("imageurl\"; filename=\"" + file.getName(), fileBody2);
        }

        // videoPath becomes the file part whatever the type, so callers must always supply it.
        File file = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        paramsRes.put("file\"; filename=\"" + file.getName(), fileBody);

        api.uploadfile(paramsRes)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseErrorObserver<UrlList>() {
                    @Override
                    public void onNext(UrlList response) {
                        List<String> resList = response.url;
                        if (TextUtils.equals("1", type)) {
                            Image item = new Image();
                            // Only the first returned URL is used.
                            item.url = resList.get(0);

                            sendImage(AppContext.getContext().getString(R.string.hhsmd), item);
                        } else if (TextUtils.equals("2", type)) {
                            UrlHistory item = new UrlHistory();
                            item.url = resList.get(0);
                            item.ltime = (int) ltime;
                            sendVoice(AppContext.getContext().getString(R.string.ss_yuyin), item);
                        } else if (TextUtils.equals("3", type)) {
                            VideoInfo item = new VideoInfo();

                            // For video, a URL containing .mp4 becomes the video and any other URL
                            // the cover; if several of either kind come back, the last one wins.
                            for (String source : resList) {
                                if (source.contains(".mp4")) {
                                    item.url = source;
                                } else {
                                    item.imageurl = source;
                                }
                            }
                            sendVideo(AppContext.getContext().getString(R.string.s_xiaoshipin), item);
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
        MessageNotifier.getInstance().deleteObserver(this);
        ConversationRefreshNotifier.getInstance().deleteObserver(this);
    }

    /**
     * Sends with default offline push settings. On success, or on error code 20003, the message is
     * dispatched through MessageNotifier, which this presenter observes.
     */
    public void sendMessage(final TIMMessage message) {
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        message.setOfflinePushSettings(settings);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("sendMessage code:%s desc:%s", code, desc);
                if (code == 20003){
                    MessageNotifier.getInstance().dispatchMessage(message);
                }else{
                    // Other errors go to the view as code 10. If the errormsg config is 1 and both
                    // users are known, the parsed message is also reported as JSON with the device
                    // model and name.
                    notifyView(message, 10);
                    UserConfig.IsshowConfigBean errormsg = BasicInfoManager.getInstance().getIsshowConfig("errormsg");
                    if(errormsg != null && TextUtils.equals("1", errormsg.value) && selfUser != null && peerUser != null) {
                        String content = JSON.toJSONString(MessageParser.parseMessage(message));
                        api.errorMsgIndex(selfUser.uid, peerUser.uid, Build.MODEL, "1.0.4", Build.DEVICE, content).subscribe(new BaseErrorObserver<Object>() {
                            @Override
                            public void onNext(Object response) {

                            }
                        });
                    }
                }

            }

            @Override
            public void onSuccess(TIMMessage msg) {
                MessageNotifier.getInstance().dispatchMessage(message);
                LogUtils.e("wsk=====0=发送成功");
            }
        });
    }

    //发送聊天的消息，图片消息，视频消息,聊天消息
    public void sendImage(String text, Image imageUrl) {
        JSONObject jsonObject = MessageBuilder.buildImageMessage(text, imageUrl);
        sendCustomMessage(jsonObject, imageUrl);
    }

    //发送聊天的消息，图片消息，视频消息,聊天消息
    public void sendVoice(String text, UrlHistory voice) {
        JSONObject jsonObject = MessageBuilder.buildVoiceMessage(text, voice);
        sendCustomMessage(jsonObject, voice);
    }

    public void sendLocation(String text, Location2 location) {
        JSONObject jsonObject = MessageBuilder.buildLocationMessage(text, location);
        sendCustomMessage(jsonObject, location);
    }

    public void sendGift(String text, GiftRecord gift) {
        JSONObject jsonObject = MessageBuilder.buildGiftMessage(text, gift);
        sendCustomMessage(jsonObject, gift);
    }

    /**
     * Face send with gating: a peer in the serviceuser config is flagged onLineService and sent at
     * once. When the free config is 1 or the sender is VIP it is also sent at once; otherwise the
     * quota check runs while the 111 call runs immediately.
     */
    public void sendFace(String text, GiftItem face) {
        final JSONObject jsonObject = MessageBuilder.buildFaceMessage(text, face);
        UserConfig.IsshowConfigBean serviceuser = BasicInfoManager.getInstance().getIsshowConfig("serviceuser");
        if (serviceuser != null) {
            if (serviceuser.value.contains(peerUser.uid)) {
                // The flag is set on the peer object the presenter holds, so it stays true for
                // later face sends.
                peerUser.onLineService = true;
            }
        }
        if (peerUser.onLineService) {
            sendCustomMessage(jsonObject, face);
            return;
        } else {
            UserConfig.IsshowConfigBean isshowConfig = BasicInfoManager.getInstance().getIsshowConfig("free");
            if(isshowConfig != null) {
                if(TextUtils.equals("1", isshowConfig.value)) {
                    sendCustomMessage(jsonObject, face);
                    return;
                }
            }

            if (selfUser.vipgrade > 0 && selfUser.vip > 0) {
                sendCustomMessage(jsonObject, face);
            } else {
                // Unlike text, the quota is requested every time; mode is neither read nor
                // updated.
                api.cansendmsg()
                        .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseErrorObserver<SendQuota>() {
                            @Override
                            public void onNext(SendQuota response) {
                                if (response.cansendmsg == 1) {
                                    sendCustomMessage(jsonObject, face);
                                } else {
                                    String id = jsonObject.optString("id");
                                    EventBus.getDefault().post(id, "messageRemove");
                                    // The returned item is not used here.
                                    PaidOutCache.getInstance().getSelectedItem();
                                    PayRouter.getInstance().startPay(1, lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY), selfUser.uid, title + "-发送表情信息");
                                }
                            }

                            // Errors are swallowed, so a failed quota request ends with only the
                            // 111 call having run.
                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                sendCustomMessage(jsonObject, 111);
            }
            }
    }

    public void markRead() {
        // Passing null marks the conversation read; both results are ignored.
        conversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Every update to the view passes through here: type becomes the EventMessage what and data
     * its obj, and nothing is sent after detach.
     */
    public final void notifyView(Object data, int type) {
        if (view != null) {
            EventMessage message = EventMessage.obtain(view, ChatActivity.class);
            message.obj = data;
            message.what = type;
            message.send();
        }
    }

    public void revokeMessage(final TIMMessage msg) {
        if (conversation != null) {
            conversation.revokeMessage(msg, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    ToastUtils.show(R.string.ss_chehuishibai);
                }

                @Override
                public void onSuccess() {
                    // Success reaches the view as code 12 with an empty string, the same code
                    // update uses for receipts; failure only shows a toast.
                    notifyView("", 12);
                }
            });
        }
    }

    public void clearLocalMessages() {
        if (conversation != null) {
            // Deletes this conversation's locally stored messages; both results are ignored.
            conversation.deleteLocalMessage(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Fetches 20 messages before msg and hands them to convertMessages; a call made while a
     * request is pending is ignored, not queued.
     */
    public void loadHistory(final TIMMessage msg) {
        if (!loadingHistory) {
            loadingHistory = true;
            conversation.getMessage(20, msg, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    loadingHistory = false;
                }

                @Override
                public void onSuccess(final List<TIMMessage> list) {
                    loadingHistory = false;
                    convertMessages(list);
                }
            });
        }
    }

    /**
     * Converts a page into ChatMessages in reverse order by adding each one at the front, skipping
     * deleted messages and those without a chat bean, and posts the list to the view as code 15.
     */
    public final void convertMessages(List<TIMMessage> origin) {
        LinkedList<ChatMessage> array = new LinkedList<>();
        for (int i = 0; i < origin.size(); i++) {
            TIMMessage msg = origin.get(i);
            if (msg.status() != TIMMessageStatus.HasDeleted) {
                ChatMessage tim = new TimChatMessage(msg);
                if (tim.getChatMessageBean() != null) {
                    // Each entry's time flag is set against the next message in the page, and the
                    // last entry, or the only one, gets null; e.g. with three messages, entries 0
                    // and 1 use messages 1 and 2, and entry 2 gets null.
                    if (i != (origin.size() - 1)) {
                        tim.setHasTime(origin.get(i + 1));
                    }
                    if (origin.size() == 1) {
                        tim.setHasTime(null);
                    } else if (i == (origin.size() - 1)) {
                        tim.setHasTime(null);
                    }
                    array.addFirst(tim);
                }
            }
        }
        notifyView(array, 15);
    }

    /**
     * Builds a plain text IM message; the result of addElement is ignored.
     */
    public TIMMessage buildTextMessage(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        message.addElement(e);
        return message;
    }

    public void report(String content){
            // Reports the content for the current user with type 2; the reply is ignored, and the
            // call is bound to the activity's destroy.
            api.report(content, "", selfUser.uid, 2).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NoOpObserver());
    }

}
