/*
 * Walks through the chat screens end to end under Robolectric: a signed-in user, peers made on the
 * test backend, chats opened by route, and messages sent from the peer's side of the IM. Each test
 * checks one job both on screen and in backend or IM state: unread counts, sent lists, message
 * status, drafts, banners and text colour. messagesTab is also used by ChatRulesTest.
 */
package com.melrador.kingdate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.ae.chat.ConversationListFragment;
import com.melrador.kingdate.ae.chat.UserActionDialog;
import com.melrador.kingdate.ae.zusdsa.MainActivity;
import com.melrador.kingdate.R;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.module.im.entity.ChatMessage;
import com.melrador.kingdate.module.im.entity.TimConversationItem;
import com.melrador.kingdate.profile.RechargeActivity2;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessageStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Conversations, a chat, texts, faces, withdrawing, styles, receiving. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatTestSupport {

    /** The home screen's messages tab, once it lists conversations. */
    static ConversationListFragment messagesTab(MainActivity home) throws Exception {
        // Tapping the tab adds its fragment asynchronously, so the next step idles the looper
        // until the fragment exists under the route tag and has a view.
        home.tabViews.get(home.indexOf(MainActivity.ROUTE_MESSAGES)).performClick();
        // A one-slot array lets the lambda hand the fragment out, since a lambda cannot assign a
        // local variable.
        ConversationListFragment[] tab = new ConversationListFragment[1];
        assertTrue(idleUntil(() -> (tab[0] = (ConversationListFragment) home.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.ROUTE_MESSAGES)) != null && tab[0].getView() != null));
        return tab[0];
    }

    @Test
    public void aReceivedMessageIsListedUnreadAndReadingItClearsTheCount() throws Exception {
        UserInfo self = signIn("Amy", 2);
        JSONObject bob = backend().addUser("Bob", 1, "pw123456");
        MainActivity home = home(self);
        // Taken before any message is sent, since peerSide switches the IM login away from self
        // and back.
        TIMConversation bobSide = peerSide(bob, self);

        send(bobSide, bob, "text", "Hi Amy, coffee?");
        ConversationListFragment list = messagesTab(home);
        assertTrue(shows(list.getView(), "Bob"));
        assertTrue(shows(list.getView(), "Hi Amy, coffee?"));
        // The badge reads 1 for the single unread message, and home.unreadMessages is set along
        // with it.
        assertTrue(shows(list.getView(), "1"));
        assertTrue(home.unreadMessages);

        RecyclerView rows = list.mRecycleView;
        assertTrue(idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click only starts an intent; the test builds the ChatActivity from that intent
        // itself.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, nextScreen()).setup();
        assertTrue(shows(chat.get().mRecycleView, "Hi Amy, coffee?"));
        // The checks below run after the chat is destroyed, so they see the state the list holds
        // once the chat has been left.
        chat.pause().stop().destroy();

        // The count drops to 0 in the list data, the badge leaves the list, and the home flag
        // clears.
        assertTrue(idleUntil(() -> ((TimConversationItem) list.dataList.get(0)).getUnreadNum() == 0
                && !shownTexts(list.getView()).contains("1") && !home.unreadMessages));
    }

    @Test
    public void aVipsTextIsSentWhileAnUnpaidUserWithoutQuotaGoesToThePayPage() throws Exception {
        UserInfo self = signIn("Cora", 2);
        JSONObject dan = backend().addUser("Dan", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        ChatActivity chat = openChat(dan);
        sendText(chat, "Dinner on Friday?");
        assertTrue(shows(chat.mRecycleView, "Dinner on Friday?"));
        assertEquals("Dinner on Friday?", backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0).getString("content"));
        // The sent text is the last row shown in the chat.
        assertEquals("Dinner on Friday?", shownTexts(chat.mRecycleView).get(shownTexts(chat.mRecycleView).size() - 1));

        // A second sign-in as a user with no VIP; the same peer's chat is opened again under this
        // user.
        UserInfo unpaid = signIn("Eli", 1);
        home(unpaid);
        ChatActivity unpaidChat = openChat(dan);
        sendText(unpaidChat, "Hello there");
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // No sentmsgs array exists at all for this user, so the backend received nothing.
        assertEquals(null, backend().getUser(unpaid.uid).getJSONArray("sentmsgs"));
        assertTrue(!shownTexts(unpaidChat.mRecycleView).contains("Hello there"));
    }

    @Test
    public void aFaceIsSent() throws Exception {
        UserInfo self = signIn("Fay", 2);
        JSONObject gus = backend().addUser("Gus", 1, "pw123456");
        home(self);
        becomeVip(self, 1);
        ChatActivity chat = openChat(gus);
        chat.mInputPanel.findViewById(R.id.mIv_face).performClick();
        // Opening the face board first is needed, since the faces are only shown inside it.
        tap(chat.mInputPanel.findViewById(R.id.faceboard), "爱心");

        assertTrue(idleUntil(() -> chat.messages.size() == 1));
        assertEquals(ChatMessage.MSG_FACE_SELF, chat.messages.get(0).getMessageType());
        assertEquals("爱心", chat.messages.get(0).getChatMessageBean().messageBody.face.title);
        JSONObject sent = backend().getUser(self.uid).getJSONArray("sentmsgs").getJSONObject(0);
        // The backend records the face as msgtype face with content body 2, while the chat keeps
        // its title.
        assertEquals("face", sent.getString("msgtype"));
        assertEquals("2", sent.getString("contentbody"));
    }

    @Test
    public void aDraftLeftInAChatIsThereWhenItOpensAgain() throws Exception {
        UserInfo self = signIn("Hana", 2);
        JSONObject ivan = backend().addUser("Ivan", 1, "pw123456");
        MainActivity home = home(self);
        ActivityController<ChatActivity> chat = chatWith(ivan);
        ((EditText) chat.get().mInputPanel.findViewById(R.id.mChat_msg_input)).setText("See you at 8");
        // Destroying the chat with text left in the input is what stores the draft.
        chat.pause().stop().destroy();

        // The list row shows the draft label joined straight to the text, with no space between.
        assertTrue(shows(messagesTab(home).getView(), "草稿See you at 8"));
        ChatActivity again = openChat(ivan);
        assertEquals("See you at 8", again.mInputPanel.getText().toString());
    }

    @Test
    public void withdrawingMyMessageRemovesItForBothSides() throws Exception {
        UserInfo self = signIn("Jade", 2);
        JSONObject kai = backend().addUser("Kai", 1, "pw123456");
        home(self);
        // Grade 2 is enough to withdraw; ChatRulesTest shows grade 1 getting an upgrade offer
        // instead.
        becomeVip(self, 2);
        TIMConversation kaiSide = peerSide(kai, self);
        ChatActivity chat = openChat(kai);
        sendText(chat, "Oops, wrong chat");
        tap(chat.mRecycleView, "Oops, wrong chat");
        choose(chat.getString(R.string.withdraw));

        // The bubble is replaced by the self-withdraw notice, and the peer's copy turns HasRevoked
        // below.
        assertTrue(shows(chat.mRecycleView, chat.getString(R.string.message_yourself_withdraw)));
        assertTrue(!shownTexts(chat.mRecycleView).contains("Oops, wrong chat"));
        assertEquals(TIMMessageStatus.HasRevoked, history(kaiSide).get(0).status());
    }

    /** The chat deleted from its title's actions opens empty again. */
    @Test
    public void aChatDeletedFromItsTitleOpensEmptyAgain() throws Exception {
        UserInfo self = signIn("Rita", 2);
        JSONObject sam = backend().addUser("Sam", 1, "pw123456");
        home(self);
        send(peerSide(sam, self), sam, "text", "Hello Rita");
        ActivityController<ChatActivity> chat = chatWith(sam);
        assertTrue(shows(chat.get().mRecycleView, "Hello Rita"));
        // A long press on the peer's name in the top bar opens the user actions dialog.
        find(chat.get().mTopBar, v -> v instanceof TextView && "Sam".contentEquals(((TextView) v).getText())).performLongClick();
        UserActionDialog[] actions = new UserActionDialog[1];
        // Waits until the dialog is both added under its tag and resumed, so its items can be
        // clicked.
        assertTrue(idleUntil(() -> (actions[0] = (UserActionDialog) chat.get().getSupportFragmentManager()
                .findFragmentByTag("UserActionDialog")) != null && actions[0].isResumed()));
        actions[0].mItemTwo.performClick();
        // The second item clears the chat, leaving its message list empty.
        assertTrue(idleUntil(() -> chat.get().messages.isEmpty()));
        chat.pause().stop().destroy();

        // Reopening loads no history, so the delete reached the stored conversation and not just
        // the screen.
        assertTrue(openChat(sam).messages.isEmpty());
    }

    @Test
    public void aMessageWhileElsewhereShowsTheInAppBanner() throws Exception {
        UserInfo self = signIn("Lena", 2);
        JSONObject max = backend().addUser("Max", 1, "pw123456");
        MainActivity home = home(self);
        TIMConversation maxSide = peerSide(max, self);

        send(maxSide, max, "text", "Are you there?");
        DialogFragment[] banner = new DialogFragment[1];
        // The banner is a DialogFragment added to the home screen under the tag showImMessage,
        // waited for until it has a view.
        assertTrue(idleUntil(() -> (banner[0] = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("showImMessage")) != null && banner[0].getView() != null));
        assertTrue(shows(banner[0].getView(), "Max sent you a message"));
        banner[0].getView().performClick();
        Intent chat = nextScreen();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping the banner opens ChatActivity with the peer's uid as the userId extra.
        assertEquals(max.getString("uid"), chat.getStringExtra("userId"));
    }

    @Test
    public void aVipStylesTheColourOfHerText() throws Exception {
        UserInfo self = signIn("Nora", 2);
        JSONObject otto = backend().addUser("Otto", 1, "pw123456");
        home(self);
        becomeVip(self, 2);
        ChatActivity chat = openChat(otto);
        chat.mInputPanel.findViewById(R.id.mIv_color).performClick();
        RecyclerView palette = chat.mInputPanel.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> palette.getChildCount() > 0));
        // The fourth swatch; its tag holds the colour int that the sent bubble's text must use.
        palette.getChildAt(3).performClick();
        int colour = (int) palette.getChildAt(3).getTag();

        sendText(chat, "In blue, or so");
        assertTrue(shows(chat.mRecycleView, "In blue, or so"));
        // findViewById returns the first match in the list, which is the only bubble since one
        // text was sent.
        TextView bubble = (TextView) chat.mRecycleView.findViewById(R.id.tv_chatcontent);
        assertEquals(colour, bubble.getCurrentTextColor());
    }
}
