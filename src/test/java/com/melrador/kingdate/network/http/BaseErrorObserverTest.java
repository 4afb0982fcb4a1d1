/*
 * Checks how replies and errors reach the app. A successful login comes back with its data
 * unwrapped, and a 201 shows the server's message as a toast. 202 and 204 clear the signed-in user
 * and start the sign-in screen, and a connection error shows a toast only to admins. For the code
 * cases, Result's onError is called directly, so no request is sent.
 */
package com.melrador.kingdate.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melrador.kingdate.App;
import com.melrador.kingdate.AppTestSupport;
import com.melrador.kingdate.ae.zusdsa.AccountActivity;
import com.melrador.kingdate.helper.UserCache;
import com.melrador.kingdate.model.UserInfo;
import com.melrador.kingdate.model.UserWithPrivilege;
import com.melrador.kingdate.network.api.ApiException;

import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


/** The reply envelope as the app's converter reads it, and what BaseErrorObserver does with each code. */
@RunWith(RobolectricTestRunner.class)
public class BaseErrorObserverTest extends AppTestSupport {

    @Test
    public void dataComesUnwrappedAndCode201ShowsTheServersMessage() throws Exception {
        JSONObject user = backend().addUser("Cleo", 2, "pw123456");

        // await gives back the Result, holding either the unwrapped value or the error.
        Result<UserWithPrivilege> ok = await(App.getInstance().clientService.login("pw123456", user.getString("uid"), ""));
        assertEquals(user.getString("uid"), ok.value.user.uid);

        Result<UserWithPrivilege> wrong = await(App.getInstance().clientService.login("nope", user.getString("uid"), ""));
        // getCode returns a boxed number, hence the int cast for assertEquals.
        assertEquals(201, (int) ((ApiException) wrong.error).getCode());
        assertEquals(((ApiException) wrong.error).getMsg(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code202SignsOutAnd204OpensSignInWithTheNotice() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        UserInfo self = new UserInfo();
        self.uid = "100501";
        UserCache.getInstance().setSelfUser(self);
        // Calling onError on a bare Result reaches the same handling as a failed request. Idling
        // runs the sign-out and activity start it posted.
        new Result<Object>().onError(new ApiException(202, "expired"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserCache.getInstance().getSelfUser());
        assertEquals(AccountActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        UserCache.getInstance().setSelfUser(self);
        new Result<Object>().onError(new ApiException(204, "Your account is closed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserCache.getInstance().getSelfUser());
        Intent signIn = app.getNextStartedActivity();
        // 204 passes its code and message as extras, so the notice reaches the sign-in screen.
        assertEquals(204, signIn.getIntExtra("code", 0));
        assertEquals("Your account is closed", signIn.getStringExtra("message"));
    }

    @Test
    public void networkErrorsAreShownToAdminsOnly() {
        UserInfo self = new UserInfo();
        self.uid = "100502";
        UserCache.getInstance().setSelfUser(self);
        new Result<Object>().onError(new ConnectException());
        // A user without user_type 2 gets no toast for a network failure.
        assertNull(ShadowToast.getLatestToast());

        // user_type 2 marks an admin, so the same error now shows a toast.
        self.user_type = 2;
        UserCache.getInstance().setSelfUser(self);
        new Result<Object>().onError(new ConnectException());
        // The toast text is the app's own message for a failed connection.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
