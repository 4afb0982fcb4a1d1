/*
 * Robolectric tests of the greeting rules. One drives the nearby list and checks that a woman with
 * the default picture gets a prompt and sends no greeting call. The other calls the API service
 * directly through await(). It checks the status codes for greeting again, greeting oneself and
 * greeting an unknown user. It also checks the issayhello flag in search results.
 */
package com.melrador.kingdate.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.melrador.kingdate.App;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.nearby.CityUserListFragment;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserListResponse;
import com.melrador.kingdate.network.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the greetings rest on: who must add a picture first, what the server refuses, what it keeps. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest extends PeopleTestSupport {

    @Test
    public void aWomanWithTheDefaultPictureIsAskedForOneInsteadOfGreeting() throws Exception {
        // The only other user, so this user is row 0.
        backend().addUser("Hal", 1, "pw123456");
        signIn("Wen", 2);
        CityUserListFragment nearby = openTab("/fragment/CityUserListFragment");
        assertTrue(idleUntil(() -> !nearby.dataList.isEmpty()));
        // Counts backend calls on this route before the tap; an equal count afterwards shows the
        // tap sent no request.
        int greetings = backend().callsTo("kjgfsbgsji/xczcxasac").size();

        View row = row(nearby, 0);
        row.findViewById(R.id.ll_right).performClick();
        // The prompt is the newest dialog, and its text is looked up in the dialog's view tree.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(find(prompt.getWindow().getDecorView(), v -> v instanceof TextView
                && "Please upload your photo before you say hi.".equals(((TextView) v).getText().toString())) != null);
        // The label stays as it was because no greeting was sent.
        assertEquals("Say hi", ((TextView) row.findViewById(R.id.say_hi)).getText().toString());
        assertEquals(greetings, backend().callsTo("kjgfsbgsji/xczcxasac").size());
    }

    @Test
    public void aUserIsGreetedOnceAndListedAsGreeted() throws Exception {
        String kai = backend().addUser("Kai", 2, "pw123456").getString("uid");
        UserInfo lu = signIn("Lu", 1);
        ApiService api = App.getInstance().clientService;

        // A first greeting returns a Greeting body.
        assertTrue(await(api.sayhello(kai)).value instanceof com.melrador.kingdate.ae.data.model.Greeting);
        // Greeting the same user again, greeting oneself and greeting an unknown uid all return
        // 201 instead.
        assertEquals(201, await(api.sayhello(kai)).code());
        assertEquals(201, await(api.sayhello(lu.uid)).code());
        assertEquals(201, await(api.sayhello("99999999")).code());

        // Only the listed fields are requested, and the greeted user comes first in the results.
        UserListResponse everyone = (UserListResponse) await(api.search(1, 1, "uid|nickname|issayhello")).value;
        assertEquals(kai, everyone.userlist.get(0).uid);
        // issayhello is 1 because of the greeting above.
        assertEquals(1, everyone.userlist.get(0).issayhello);
        // head is not in the field list and comes back null.
        assertEquals(null, everyone.userlist.get(0).head);
    }
}
