package com.melrador.kingdate.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.R;
import com.melrador.kingdate.helper.BasicInfoManager;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.util.Base64Utils;
import com.melrador.kingdate.util.SpUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** The home screen signed into the IM, a chat opened by its route, and the other user's side. */
abstract class ChatTestSupport extends AppTestSupport {

    /**
     * The user has the new-message sound off: playing it closes an AssetFileDescriptor, which
     * Robolectric cannot do on this JDK without --add-opens java.base/java.io (the vibration stays).
     */
    @Before
    public void soundOff() {
        SpUtils.put("voiceRemind", false);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue("a screen opens", idleUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** The home screen once it has signed the user into the IM and synced the shared config. */
    static MainActivity home(UserInfo self) throws Exception {
        return home(self, open(MainActivity.class, new Intent()));
    }

    static MainActivity home(UserInfo self, MainActivity home) throws Exception {
        assertTrue("signed into the IM", idleUntil(() -> self.uid.equals(TIMManager.getInstance().getLoginUser())
                && BasicInfoManager.getInstance().getBasicInfo() != null
                && BasicInfoManager.getInstance().getBasicInfo().facelist != null));
        return home;
    }

    /** The backend makes the user a VIP; the open home screen fetches the profile again ("getUserInfo"). */
    static void becomeVip(UserInfo self, int grade) throws Exception {
        backend().getUser(self.uid).put("vip", 1);
        backend().getUser(self.uid).put("vipgrade", grade);
        EventBus.getDefault().post("", "getUserInfo");
        assertTrue(idleUntil(() -> UserCache.getInstance().getSelfUser().vipgrade == grade));
    }

    /** The chat with peer, opened by its route the way the conversation list opens it. */
    static ChatActivity openChat(JSONObject peer) throws Exception {
        return chatWith(peer).get();
    }

    /** openChat, keeping the screen's controller (to leave it). */
    static ActivityController<ChatActivity> chatWith(JSONObject peer) throws Exception {
        UserInfo user = new UserInfo();
        user.uid = peer.getString("uid");
        user.nickname = peer.getString("nickname");
        user.gender = peer.getIntValue("gender");
        ARouter.getInstance().build("/activity/ChatActivity")
                .withString("userName", user.nickname)
                .withString("userId", user.uid)
                .withParcelable("userItem", user)
                .navigation();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, nextScreen()).setup();
        idleUntil(() -> !chat.get().chatController.loadingHistory);
        return chat;
    }

    /** Types text into the chat's input and taps send. */
    static void sendText(ChatActivity chat, String text) {
        ((EditText) chat.mInputPanel.findViewById(R.id.mChat_msg_input)).setText(text);
        chat.mInputPanel.findViewById(R.id.mBtn_send).performClick();
    }

    /**
     * The other user's side of the IM: the peer's conversation with self, got while signed in as the
     * peer; sending through it later reaches self live. Self is signed in again afterwards.
     */
    static TIMConversation peerSide(JSONObject peer, UserInfo self) {
        TIMManager.getInstance().login(peer.getString("uid"), peer.getString("signkey"), null);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, self.uid);
        TIMManager.getInstance().login(self.uid, self.signkey, null);
        return conversation;
    }

    /** The peer sends a message in the app's own format (an "LM" custom element). */
    static void send(TIMConversation from, JSONObject peer, String msgType, String content) {
        JSONObject body = new JSONObject();
        body.put("sendTime", System.currentTimeMillis() / 1000);
        body.put("content", content);
        send(from, peer, msgType, body);
    }

    /** As above, with the message body given whole. */
    static void send(TIMConversation from, JSONObject peer, String msgType, JSONObject body) {
        JSONObject user = new JSONObject();
        for (String key : new String[]{"uid", "nickname", "gender", "vip", "vipgrade", "head"}) {
            user.put(key, peer.get(key));
        }
        JSONObject message = new JSONObject();
        message.put("user", user);
        message.put("id", System.currentTimeMillis());
        message.put("msgType", msgType);
        message.put("messageBody", body);
        JSONObject envelope = new JSONObject();
        envelope.put("touid", from.getPeer());
        envelope.put("msgbody", message);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("LM" + Base64Utils.encodeToString(envelope.toJSONString().getBytes(StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8));
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        from.sendMessage(timMessage, null);
    }

    /** The peer's copies of the conversation, newest first. */
    static List<TIMMessage> history(TIMConversation conversation) throws Exception {
        List<TIMMessage> out = new ArrayList<>();
        boolean[] done = new boolean[1];
        conversation.getMessage(50, null, new com.tencent.imsdk.TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                out.addAll(messages);
                done[0] = true;
            }
        });
        assertTrue(idleUntil(() -> done[0]));
        return out;
    }

    /** Whether the view, after the main looper ran, shows the text somewhere. */
    static boolean shows(View view, String text) throws Exception {
        return idleUntil(() -> shownTexts(view).contains(text));
    }

    /** Taps the nearest clickable view around the text shown under root. */
    static void tap(View root, String text) throws Exception {
        assertTrue(text + " is shown", shows(root, text));
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the row of the popup list shown last that reads text. */
    static void choose(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
