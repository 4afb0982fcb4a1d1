/*
 * Checks that saving the same UserInfo twice through AccountDbUtil leaves a single AccountItem row
 * for its uid. The count is read straight from the app's ObjectBox store, so it reflects what was
 * written and not what the helper reports.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.AppTestSupport;
import static org.junit.Assert.assertEquals;

import com.melrador.kingdate.App;
import com.melrador.kingdate.model.AccountItem;
import com.melrador.kingdate.model.AccountItem_;
import com.melrador.kingdate.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ObjectBox through the app's own helper (the native engine is x86_64 Linux only, README). */
@RunWith(RobolectricTestRunner.class)
public class AccountDbUtilTest extends AppTestSupport {

    @Test
    public void savesAnAccountOnceAndFindsItByUid() {
        UserInfo user = new UserInfo();
        user.uid = "100077";
        user.nickname = "Bo";
        AccountDbUtil.getInstance().saveUser(user);
        // The second save of the identical user is the repeat that the count of one guards
        // against.
        AccountDbUtil.getInstance().saveUser(user);

        assertEquals(1, App.getAppInstance().getBoxStore().boxFor(AccountItem.class).query()
                .equal(AccountItem_.uid, "100077").build().find().size());
    }
}
