/*
 * Checks the refusals around chat media, using the helpers from ChatMediaTest. A user who may not
 * send photos, share a location or ask for a gift is sent to RechargeActivity2, with no upload, no
 * dialog and no message. When the backend's gold has fallen below the gift's price behind the
 * app's back, the server turns the gift down and nothing changes on either user.
 */
package com.melrador.kingdate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.chat.ChatActivity;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.RechargeActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules under the chat's media: the send permissions and the gold a gift costs on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaRulesTest extends ChatTestSupport {

    @Test
    public void aUserWithoutThePhotoPermissionGoesToTheVipPageAndNothingIsUploaded() throws Exception {
        UserInfo self = signIn("Sam", 1);
        JSONObject tia = backend().addUser("Tia", 2, "pw123456");
        home(self);
        // The platform permissions are granted, so only the app's own send rule can be what stops
        // the photo.
        ChatMediaTest.grantPermissions();
        ChatActivity chat = openChat(tia);

        // Cell type 2 is the same photo cell that ChatMediaTest uses for a picked photo.
        ChatMediaTest.moreAction(chat, 2);
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // The backend recorded no call on the path used for this upload, and the chat list stays
        // empty.
        assertTrue(backend().callsTo("kjgfsbgsji/asfffffffw").isEmpty());
        assertTrue(chat.messages.isEmpty());
    }

    @Test
    public void aUserWithoutTheLocationOrAskGiftPermissionGoesToTheVipPage() throws Exception {
        UserInfo self = signIn("Rex", 1);
        JSONObject sue = backend().addUser("Sue", 2, "pw123456");
        home(self);
        ChatActivity chat = openChat(sue);

        ChatMediaTest.moreAction(chat, 4);
        // Cell 4 opens a dialog; the option tapped here is the one that leads to the location
        // picker in ChatMediaTest.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.qb_component_label53));
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // The second tap waits more than a second, matching the one-tap-a-second pause in the
        // sign-in test.
        Thread.sleep(1100);
        ChatMediaTest.moreAction(chat, 5);
        assertEquals(RechargeActivity2.class.getName(), nextScreen().getComponent().getClassName());
        // With no "demandGiftDialog" fragment present, the gift request dialog never opened.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("demandGiftDialog"));
        assertTrue(chat.messages.isEmpty());
    }

    @Test
    public void theServerRefusesAGiftTheSendersGoldNoLongerPaysFor() throws Exception {
        UserInfo self = signIn("Uma", 2);
        JSONObject vic = backend().addUser("Vic", 1, "pw123456");
        home(self);
        // The app is told about 100 gold, so its own check lets the send go through to the server.
        ChatMediaTest.haveGold(self, 100);
        ChatActivity chat = openChat(vic);
        android.view.View panel = ChatMediaTest.giftPanel(chat);
        backend().getUser(self.uid).put("gold", 5); // spent elsewhere since the app last looked
        // The call count is taken before the tap, so the wait below looks for exactly one new
        // call.
        int sent = backend().callsTo("kjgfsbgsji/vasssssfa").size();

        panel.findViewById(R.id.gift_panel_send).performClick();
        assertTrue(idleUntil(() -> backend().callsTo("kjgfsbgsji/vasssssfa").size() == sent + 1));
        // The app shows this toast when the server refuses the gift.
        assertTrue(idleUntil(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        // The gold stays at 5, and null arrays show that neither a sent message nor a received
        // gift was recorded.
        assertEquals(5, backend().getUser(self.uid).getIntValue("gold"));
        assertNull(backend().getUser(self.uid).getJSONArray("sentmsgs"));
        assertNull(backend().getUser(vic.getString("uid")).getJSONArray("receivedgifts"));
    }
}
