/*
 * Walks the Mine tab as a user who is not an admin. The change_account entry must be missing from
 * the Mine list and switch_account from Settings. The disturb and contact-us rows must start their
 * screens, and a contact message must reach the backend. It reuses MineTest's static helpers to
 * open the tab, tap visible text and catch the intent each tap starts.
 */
package com.melrador.kingdate.mine;

import static com.melrador.kingdate.mine.MineTest.click;
import static com.melrador.kingdate.mine.MineTest.open;
import static com.melrador.kingdate.mine.MineTest.openMine;
import static com.melrador.kingdate.mine.MineTest.started;
import static com.melrador.kingdate.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.R;
import com.melrador.kingdate.ae.dddhfa.PushSettingActivity;
import com.melrador.kingdate.ae.zusdsa.ContactUsActivity;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.profile.MineFragment;
import com.melrador.kingdate.profile.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the Mine jobs rest on: the admin-only entries, the settings' other screens. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest extends AppTestSupport {

    @Test
    public void onlyAdminsSeeSwitchAccountAndTheSettingsOpenTheirScreens() throws Exception {
        UserInfo me = signIn("Pia", 2);
        MineFragment mine = openMine();
        String switchAccount = text(R.string.change_account);
        // A null from find means no TextView under the list shows exactly the change_account text.
        assertNull(find(mine.mSettingListView, v -> v instanceof TextView && switchAccount.contentEquals(((TextView) v).getText())));

        click(mine.mTopBar, text(R.string.setting));
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        String switchRow = text(R.string.switch_account);
        assertNull(find(settings.mSettingListView, v -> v instanceof TextView && switchRow.contentEquals(((TextView) v).getText())));
        // The settings activity stays built, so its list can be tapped again after each started
        // screen has been caught.
        click(settings.mSettingListView, text(R.string.disturb_set));
        open(PushSettingActivity.class, started(PushSettingActivity.class));

        click(settings.mSettingListView, text(R.string.contact_us));
        ContactUsActivity contact = open(ContactUsActivity.class, started(ContactUsActivity.class));
        contact.mEtContent.setText("How do I get VIP?");
        contact.findViewById(R.id.modify_button).performClick();
        // The contact screen finishing marks the submit as done; only after that is the backend's
        // record read.
        assertTrue(idleUntil(contact::isFinishing));
        // The first request recorded for that path must carry the typed text in its content
        // parameter.
        assertEquals("How do I get VIP?", backend().callsTo("kjhgfd/sagksgta").get(0).get("content"));
    }
}
