/*
 * Checks the rules that govern sending in the chat screen under Robolectric. Each test signs a
 * user in, brings up the home screen so the IM login and shared config are ready, adds the peer on
 * the test backend and opens the chat by its route. Quota and VIP state live in the backend's user
 * record, so tests set them there and read them back to see what a send did. Peer-side
 * conversations are taken before the chat opens, because peerSide switches the IM login to the
 * peer and back.
 */
package com.melrador.kingdate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.ae.chat.ConversationListFragment;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.helper.MessageParser;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.RechargeActivity2;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules the chat jobs rest on: the send checks, masking, the VIP grades, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatTestSupport {

    /**
     * Fails unless the latest dialog is showing, then taps the clickable view nearest the text in
     * its window; the dialog must already be open, because only the most recent one is looked at.
     */
    private static void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text + " is offered", dialog != null && dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void anUnpaidUsersTextsUseUpTheFreeQuotaAndThenGoToPay() throws Exception {
        UserInfo self = signIn("Pia", 2);
        JSONObject quinn = backend().addUser("Quinn", 1, "pw123456");
        // A quota of 1 lets exactly one text through: the first send should leave the backend at
        // 0, and the second must go to the pay screen instead.
        backend().getUser(self.uid).put("msgquota", 1);
        home(self);
        ChatActivity chat = openChat(quinn);

        sendText(chat, "First one is free");
        assertTrue(shows(chat.mRecycleView, "First one is free"));
        assertEquals(0, backend().getUser(self.uid).getIntValue("msgquota"));

        // Without this pause the second tap would be swallowed, and no pay screen would open for
        // the assertion below.
        Thread.sleep(1100); // the send button takes one tap a second
        sendText(chat, "And the second?");
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // Only the first text reached the backend's sent list, so the blocked send stored nothing.
        assertEquals(1, backend().getUser(self.uid).getJSONArray("sentmsgs").size());
    }

    @Test
    public void textsToTheServiceAccountAndFacesWhileFreeNeedNoQuota() throws Exception {
        // The free switch is global backend state, so the finally block sets it back to 0 and
        // later tests see the default.
        backend().setSwitch("free", "1");
        try {
            UserInfo self = signIn("Rae", 2);
            home(self);
            // User 10000 is the account this test sends to as the service account, with no quota
            // or VIP set up for self.
            ChatActivity service = openChat(backend().getUser("10000"));
            sendText(service, "I need help");
            assertTrue(shows(service.mRecycleView, "I need help"));

            ChatActivity chat = openChat(backend().addUser("Sam", 1, "pw123456"));
            chat.mInputPanel.findViewById(R.id.mIv_face).performClick();
            tap(chat.mInputPanel.findViewById(R.id.faceboard), "微笑");
            assertTrue(idleUntil(() -> chat.messages.size() == 1));
            // Two entries in all, the service text and the face, both sent while free.
            assertTrue(idleUntil(() -> backend().getUser(self.uid).getJSONArray("sentmsgs").size() == 2));
            String token = UserCache.getInstance().getSelfUser().token;
            // No call to this backend path carries this user's token, so neither send went through
            // it.
            assertTrue(backend().callsTo("kjgfsbgsji/safaghh").stream().noneMatch(c -> token.equals(c.get("token"))));
        } finally {
            backend().setSwitch("free", "0");
        }
    }

    @Test
    public void aSensitiveWordIsMaskedAndReported() throws Exception {
        UserInfo self = signIn("Tia", 2);
        JSONObject uwe = backend().addUser("Uwe", 1, "pw123456");
        home(self);
        // becomeVip waits until the cached profile shows grade 1, so the chat opens with VIP state
        // in place.
        becomeVip(self, 1);
        // Taken before the chat opens, because peerSide logs in as the peer and then logs self in
        // again.
        TIMConversation uweSide = peerSide(uwe, self);
        ChatActivity chat = openChat(uwe);
        sendText(chat, "加微信 tia88");

        // The sensitive words become *** and the rest is kept, on screen, in the peer's stored
        // copy, and in a report call whose status is 2.
        assertTrue(shows(chat.mRecycleView, "*** tia88"));
        assertEquals("*** tia88", MessageParser.parseMessage(history(uweSide).get(0)).messageBody.content);
        assertTrue(backend().callsTo("kjhgfd/asfkhsga").stream()
                .anyMatch(c -> "2".equals(c.get("status")) && "*** tia88".equals(c.get("content"))));
    }

    @Test
    public void copyWithdrawAndTextStyleAskALowerVipToUpgrade() throws Exception {
        UserInfo self = signIn("Vic", 1);
        JSONObject wen = backend().addUser("Wen", 1, "pw123456");
        home(self);
        // At grade 1 a withdraw is refused with an upgrade offer, whereas the withdraw test in
        // ChatTest uses grade 2.
        becomeVip(self, 1);
        TIMConversation wenSide = peerSide(wen, self);
        ChatActivity chat = openChat(wen);
        sendText(chat, "Keep this");
        tap(chat.mRecycleView, "Keep this");
        choose(chat.getString(R.string.withdraw));

        tapInDialog(chat.getString(R.string.upgrade_to_vip));
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // The peer's copy still reads SendSucc rather than HasRevoked, so nothing was withdrawn.
        assertEquals(TIMMessageStatus.SendSucc, history(wenSide).get(0).status());
        assertTrue(shows(chat.mRecycleView, "Keep this"));

        chat.mInputPanel.findViewById(R.id.mIv_color).performClick();
        RecyclerView palette = chat.mInputPanel.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> palette.getChildCount() > 0));
        // Picking a colour, here the first, asks this grade to renew instead of styling the text.
        palette.getChildAt(0).performClick();
        tapInDialog(chat.getString(R.string.z_app_xufei));
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void clearingTheHistoryAndDeletingTheConversation() throws Exception {
        UserInfo self = signIn("Xia", 2);
        JSONObject yan = backend().addUser("Yan", 1, "pw123456");
        MainActivity home = home(self);
        // The peer's message is sent before the chat opens, so the chat shows it from history.
        send(peerSide(yan, self), yan, "text", "Remember me?");
        ChatActivity chat = openChat(yan);
        assertTrue(shows(chat.mRecycleView, "Remember me?"));
        // The top bar's more action asks to clear the history; confirming must empty both the
        // message list and the shown rows.
        tap(chat.mTopBar, chat.getString(R.string.more));
        tapInDialog(chat.getString(R.string.confirm));
        assertTrue(idleUntil(() -> chat.messages.isEmpty() && shownTexts(chat.mRecycleView).isEmpty()));

        ConversationListFragment list = ChatTest.messagesTab(home);
        assertTrue(shows(list.getView(), "Yan"));
        View row = list.mRecycleView.findViewHolderForAdapterPosition(0).itemView;
        // Clears earlier started activities so the null check below sees only what the long press
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        longPress(row);
        assertEquals("a long press opens no chat", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Confirming the long-press dialog removes the conversation row from the list.
        tapInDialog(chat.getString(R.string.ok));
        assertTrue(idleUntil(() -> !shownTexts(list.getView()).contains("Yan")));
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundIsANotificationThatOpensTheChat() throws Exception {
        UserInfo self = signIn("Zoe", 2);
        JSONObject abe = backend().addUser("Abe", 1, "pw123456");
        // Built here rather than through home(self) so the test keeps the controller and can pause
        // and stop the screen.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home(self, home.get());
        TIMConversation abeSide = peerSide(abe, self);
        // Pausing and stopping puts the app in the background, so the incoming message is expected
        // as a system notification rather than the in-app banner.
        home.pause().stop();

        send(abeSide, abe, "text", "Call me back");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the message notification under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Abe", shadowOf(notification).getContentTitle().toString());
        assertEquals("Call me back", shadowOf(notification).getContentText().toString());
        // The intent saved in the notification's content intent is used to build the chat, which
        // must show the message.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertTrue(shows(chat.mRecycleView, "Call me back"));
    }
}
