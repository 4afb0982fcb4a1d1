/*
 * Checks that the signed-in user set on UserCache survives dropping the singleton, as a restart
 * would. It also checks that setting null removes the saved copy as well as the one in memory.
 */
package com.melrador.kingdate.helper;

import com.melrador.kingdate.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melrador.kingdate.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest extends AppTestSupport {

    @Test
    public void keepsTheSignedInUserAcrossARestartUntilSignOut() {
        UserInfo user = new UserInfo();
        user.uid = "100042";
        user.nickname = "Ann";
        UserCache.getInstance().setSelfUser(user);

        UserCache.instance = null; // a new process: only what was saved is left
        assertEquals("Ann", UserCache.getInstance().getSelfUser().nickname);

        // Signing out is setting null. The reset after it shows that the null was persisted, not
        // only held by the old instance.
        UserCache.getInstance().setSelfUser(null);
        UserCache.instance = null;
        assertNull(UserCache.getInstance().getSelfUser());
    }
}
