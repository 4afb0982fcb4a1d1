/*
 * Robolectric tests of greetings: a single say-hi from the nearby list and the batch greeting
 * dialog on the recommended tab. Each test adds users to the backend, signs in and opens a tab
 * through openTab(). It then checks the backend's greeting records through PeopleRoutes. The
 * single greeting is also checked end to end: lastMessage() reads the newest message of the local
 * IM conversation and compares it with the text the server stored.
 */
package com.melrador.kingdate.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.nearby.CityUserListFragment;
import com.melrador.kingdate.ae.nearby.UserListFragment;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.widget.dialog.UserSelectDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PeopleRoutes;

/** Say hi with one tap, the batch greeting. */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest extends PeopleTestSupport {

    @Test
    public void sayHiSendsTheServersGreetingIntoTheirChat() throws Exception {
        // Added before sign-in as the only other user, so this user is the first row of the nearby
        // list.
        JSONObject tia = backend().addUser("Tia", 2, "pw123456");
        String tiaUid = tia.getString("uid");
        UserInfo sam = signIn("Sam", 1);
        CityUserListFragment nearby = openTab("/fragment/CityUserListFragment");
        assertTrue(idleUntil(() -> !nearby.dataList.isEmpty()));
        assertEquals(tiaUid, nearby.dataList.get(0).uid);

        View row = row(nearby, 0);
        row.findViewById(R.id.ll_right).performClick();
        // The label changes right on the tap, before the backend call has finished.
        assertEquals("Greeted", ((TextView) row.findViewById(R.id.say_hi)).getText().toString());
        PeopleRoutes.People people = PeopleRoutes.of(backend());
        assertTrue(idleUntil(() -> people.hasGreeted(sam.uid, tiaUid)));
        // The newest greeting record holds the text the server chose, and the chat must end with
        // that same text.
        String greeting = people.greetings.get(people.greetings.size() - 1).getString("text");
        assertTrue("Sam's chat with Tia holds the greeting", idleUntil(() -> greeting.equals(lastMessage(tiaUid))));
    }

    @Test
    public void theBatchGreetingGreetsTheChosenUsers() throws Exception {
        String ada = backend().addUser("Ada", 2, "pw123456").getString("uid");
        String bea = backend().addUser("Bea", 2, "pw123456").getString("uid");
        UserInfo ben = signIn("Ben", 1);
        UserListFragment home = openTab("/fragment/UserListFragment");
        UserSelectDialog[] dialog = new UserSelectDialog[1];
        // The dialog opens by itself; a non-null selectedUsers means its user list has loaded.
        assertTrue("the batch greeting opens on the home screen", idleUntil(() -> (dialog[0] = (UserSelectDialog)
                home.getChildFragmentManager().findFragmentByTag("UserSelectDialog")) != null && dialog[0].selectedUsers != null));
        List<String> offered = new ArrayList<>();
        for (Object user : dialog[0].items) {
            offered.add(((UserInfo) user).uid);
        }
        assertTrue(offered.containsAll(List.of(ada, bea)));

        RecyclerView grid = dialog[0].recyclerView;
        // A user's index in items is the adapter position of that user's cell.
        int position = offered.indexOf(bea);
        assertTrue(idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null));
        // Cells start selected, so tapping this one deselects that user.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog[0].mNoticeButton.performClick();
        // The dialog dismisses itself once the greeting is sent.
        assertTrue(idleUntil(() -> !dialog[0].isAdded()));

        PeopleRoutes.People people = PeopleRoutes.of(backend());
        for (String uid : offered) {
            // Expects true for every offered user except the deselected one, which must not be
            // greeted; the uid is the failure message.
            assertEquals(uid, !uid.equals(bea), people.hasGreeted(ben.uid, uid));
        }
    }

    /** The text of the newest message in the signed-in user's chat with peer ("" without one). */
    static String lastMessage(String peer) throws Exception {
        String[] text = new String[1];
        // Asks for one local message with no anchor message, which yields the newest one.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLocalMessage(1, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // An error still sets the text, so the wait below ends.
                        text[0] = "";
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        // Greetings are stored as custom elements, whose description holds the
                        // text.
                        text[0] = messages.isEmpty() ? "" : ((TIMCustomElem) messages.get(0).getElement(0)).getDesc();
                    }
                });
        // The callback may run later; waiting until the text is set covers both success and error.
        assertTrue(idleUntil(() -> text[0] != null));
        return text[0];
    }
}
